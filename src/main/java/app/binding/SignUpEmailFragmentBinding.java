/*
 * Declares the typed binding for the fragment_sign_up_email layout. It exposes the custom
 * keyboard, label, email field, next button and toolbar as final fields, and holds the
 * SignUpEmailViewModel. A subclass implements setViewModel, and the two inflate overloads create
 * an instance from the layout, the shorter one using the default binding component.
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

import app.signup.SignUpEmailViewModel;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar;
import com.ixnevel.torvenor.ui.custom_view.keyboard.KeyboardView;

public abstract class SignUpEmailFragmentBinding extends ViewDataBinding {
    @NonNull
    public final KeyboardView keyboard;
    @NonNull
    public final AppCompatTextView label;
    @NonNull
    public final AppCompatEditText emailInput;
    @NonNull
    public final AppCompatButton nextButton;
    @NonNull
    public final TorveNorToolbar toolbar;
    @Bindable
    public SignUpEmailViewModel mViewModel;

    public SignUpEmailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, KeyboardView keyboard, AppCompatTextView label, AppCompatEditText emailInput, AppCompatButton nextButton, TorveNorToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.keyboard = keyboard;
        this.label = label;
        this.emailInput = emailInput;
        this.nextButton = nextButton;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable SignUpEmailViewModel viewModel);

    /**
     * Returns null until a view model has been set.
     */
    @Nullable
    public SignUpEmailViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SignUpEmailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SignUpEmailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Resolves R.layout.fragment_sign_up_email and returns whatever binding inflateInternal
        // builds for it with the given component.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sign_up_email, root, attachToRoot, component);
    }
}
