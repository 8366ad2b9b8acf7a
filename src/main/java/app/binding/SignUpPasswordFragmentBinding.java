/*
 * Declares the typed binding for the fragment_sign_up_password layout. It exposes the password
 * field, label, custom keyboard, sign-up button and toolbar as final fields, and holds the
 * SignUpPasswordViewModel. A subclass implements setViewModel to store the model and schedule a
 * rebind, and the two inflate overloads build an instance from the layout, the shorter one with
 * the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.signup.SignUpPasswordViewModel;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar;
import com.ixnevel.torvenor.ui.custom_view.keyboard.KeyboardView;

public abstract class SignUpPasswordFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatEditText passwordInput;
    @NonNull
    public final AppCompatTextView label;
    @NonNull
    public final KeyboardView keyboard;
    @NonNull
    public final AppCompatButton signUpButton;
    @NonNull
    public final TorveNorToolbar toolbar;
    @Bindable
    public SignUpPasswordViewModel mViewModel;

    public SignUpPasswordFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatEditText passwordInput, AppCompatTextView label, KeyboardView keyboard, AppCompatButton signUpButton, TorveNorToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.passwordInput = passwordInput;
        this.label = label;
        this.keyboard = keyboard;
        this.signUpButton = signUpButton;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable SignUpPasswordViewModel viewModel);

    /**
     * Returns null until a view model has been set.
     */
    @Nullable
    public SignUpPasswordViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SignUpPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SignUpPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sign_up_password, root, attachToRoot, component);
    }
}
