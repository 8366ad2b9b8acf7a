/*
 * Declares the typed view holder for the forgot-password layout. It keeps final references to the
 * keyboard, the e-mail field, the e-mail label, the send button and the toolbar, along with the
 * current ResetPasswordViewModel. Callers get an instance through inflate, which inflates the
 * layout through the data binding library and returns the concrete subclass. That subclass
 * implements setViewModel so a model change can schedule a rebind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar;
import com.ixnevel.torvenor.ui.custom_view.keyboard.KeyboardView;

import torvenor.login.ResetPasswordViewModel;

public abstract class FragmentForgotPasswordBinding extends ViewDataBinding {
    /**
     * The subclass assigns this in setViewModel and reads it both when binding and when the send
     * button is clicked.
     */
    public ResetPasswordViewModel mViewModel;
    public final KeyboardView keyboard;
    public final AppCompatEditText emailInput;
    public final AppCompatTextView emailLabel;
    public final AppCompatButton sendButton;
    public final TorveNorToolbar toolbar;

    public FragmentForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
            , KeyboardView keyboard
            , AppCompatEditText emailInput
            , AppCompatTextView emailLabel
            , AppCompatButton sendButton
            , TorveNorToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.keyboard = keyboard;
        this.emailInput = emailInput;
        this.emailLabel = emailLabel;
        this.sendButton = sendButton;
        this.toolbar = toolbar;
    }

    public static FragmentForgotPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the library's default binding component, so any adapters come from that global
        // setting rather than from a per-call component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentForgotPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds because the library creates the binding class that is registered for
        // fragment_forgot_password.
        return (FragmentForgotPasswordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_forgot_password, root, attachToRoot, component);
    }

    public abstract void setViewModel(ResetPasswordViewModel viewModel);

    public ResetPasswordViewModel getViewModel() {
        return mViewModel;
    }
}
