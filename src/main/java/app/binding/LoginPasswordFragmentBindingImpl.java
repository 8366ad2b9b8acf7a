/*
 * Connects the password page layout to a LoginPasswordViewModel. executeBindings copies the
 * password LiveData into passwordInput and the Localization LiveData into the button, label and
 * toolbar texts. inputCallback writes typed text back into the password LiveData, and loginButton
 * clicks reach onUserSubmitPassword through ClickCallback and onClick. Every change source only
 * sets a bit in mDirtyFlags and requests a rebind: 0x1 password value, 0x2 localization value, 0x4
 * setViewModel, 0x8 full invalidate. executeBindings later takes and clears those bits under the
 * same lock and refreshes only the parts whose bits are set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torvenor.androidtv.R;

import callback.ClickCallback;
import localization.Localization;
import torvenor.login.LoginPasswordViewModel;

/**
 * Binding for the login password page: it shows the stored password, sends typed text back to the
 * view model, and forwards login clicks to onUserSubmitPassword().
 */
public class LoginPasswordFragmentBindingImpl extends LoginPasswordFragmentBinding implements ClickCallback.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // These views have ids but no binding expression. mapBindings puts customKeyboard into
        // slot 6 of the seven-slot array that the three-argument constructor casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.customKeyboard, 6);
    }

    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    // variables
    @NonNull
    public final android.view.View.OnClickListener loginClickListener;
    // writes the typed password back into the view model
    public InverseBindingListener inputCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // If viewModel or its password LiveData is null, the typed text is dropped. Otherwise
            // the value set here is reported back on slot 0 as bit 0x1, so the next rebind pushes
            // it into passwordInput again.
            String value = databinding.BindingAdapters.getText(passwordInput);
            LoginPasswordViewModel viewModel = LoginPasswordFragmentBindingImpl.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> inputLiveData = viewModel.getPassword();
                if (inputLiveData != null) {
                    inputLiveData.setValue(value);
                }
            }
        }
    };
    // dirty flag
    public long mDirtyFlags = -1L;

    public LoginPasswordFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's seven views into slots 0 to 6 and hands the array to
        // the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public void setViewModel(@Nullable LoginPasswordViewModel viewModel) {
        // The field is assigned before the bit is set, so the requested rebind reads the new
        // object. Bit 0x4 falls in both masks 0xd and 0xe, so a new view model re-reads and
        // re-registers both its password and its localization LiveData.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public LoginPasswordFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed LiveData slots: 0 for the password and 1 for the
        // localization, matching onFieldChange. bindings[0] is the root layout, and the other
        // slots are cast in order.
        super(bindingComponent, root, 2
                , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
                , (com.ixnevel.torvenor.ui.custom_view.keyboard.KeyboardView) bindings[6]
                , (androidx.appcompat.widget.AppCompatButton) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatButton) bindings[5]
                , (com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar) bindings[1]
        );
        this.passwordInput.setTag(null);
        this.nextButton.setTag(null);
        this.passwordLabel.setTag(null);
        this.loginButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Source id 1 comes back as sourceId in onClick, which ignores it because loginButton is
        // the only view given this listener.
        this.loginClickListener = new ClickCallback(this, 1);
        // Leaves only bit 0x8 set, so the first executeBindings fills every view and installs the
        // text watcher and click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 0x8 matches both masks 0xd and 0xe and also selects
            // the one-time watcher and listener setup, so no other bit adds anything.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 for the password
        // LiveData, 1 for the localization LiveData. Any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeInputText((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeStrings((LiveData<Localization>) object, fieldId);
        }
        return false;
    }

    //LiveData to bindings methods
    public final boolean onChangeInputText(MutableLiveData<String> InputText, int fieldId) {
        // Only fieldId 0, a new value of the LiveData itself, sets bit 0x1. Returning true makes
        // the base class schedule a rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeStrings(LiveData<Localization> strings, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x2 matches only mask 0xe, so a language change re-reads the four texts
                    // without touching passwordInput.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        LoginPasswordViewModel viewModel = LoginPasswordFragmentBindingImpl.this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // With no view model attached, a click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onUserSubmitPassword();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits inside the lock means changes flagged while this method
            // runs set fresh bits for another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getPassword()
        LiveData<String> viewModelPassword = null;
        // viewModel
        LoginPasswordViewModel viewModel = LoginPasswordFragmentBindingImpl.this.viewModel;
        // viewModel.getLocalization()
        LiveData<Localization> viewModelLocalization = null;
        // viewModel.getLocalization().getValue()
        Localization localization = null;
        String localizationStringButton_login_password_page_button_log_in_key = null;
        String localizationStringButton_login_password_page_button_forgot_password_key = null;
        String javaLangStringViewModelPassword = null;
        String localizationStringText_login_password_page_text_label_password_key = null;
        String localizationStringToolbar_title_login_password_page_toolbar_title_key = null;

        // 0xf is any of the four bits, and the inner tests split it. Example: after only a
        // localization change dirtyFlags is 0x2. 0x2 & 0xd is 0, so the password is not read and
        // passwordInput is left alone, while 0x2 & 0xe is 2, so the strings are recomputed.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getPassword()
                    viewModelPassword = viewModel.getPassword();
                }
                // Called even when viewModelPassword is null, so slot 0 is updated to whatever the
                // current view model supplies, null included.
                updateLiveDataRegistration(0, viewModelPassword);
                if (viewModelPassword != null) {
                    // read viewModel.Password.getValue()
                    javaLangStringViewModelPassword = viewModelPassword.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelLocalization = viewModel.getLocalization();
                }
                updateLiveDataRegistration(1, viewModelLocalization);
                if (viewModelLocalization != null) {
                    localization = viewModelLocalization.getValue();
                }
                // Without a Localization value the four texts stay null and are passed on as null.
                // Each text is looked up by a key resource together with a default resource, both
                // read from that view's resources.
                if (localization != null) {
                    localizationStringButton_login_password_page_button_log_in_key = localization.getString(loginButton.getResources().getString(R.string.login_password_page_button_log_in_key), loginButton.getResources().getString(R.string.login_password_page_button_log_in_default));
                    localizationStringButton_login_password_page_button_forgot_password_key = localization.getString(nextButton.getResources().getString(R.string.login_password_page_button_forgot_password_key), nextButton.getResources().getString(R.string.login_password_page_button_forgot_password_default));
                    localizationStringText_login_password_page_text_label_password_key = localization.getString(passwordLabel.getResources().getString(R.string.login_password_page_text_label_password_key), passwordLabel.getResources().getString(R.string.login_password_page_text_label_password_default));
                    localizationStringToolbar_title_login_password_page_toolbar_title_key = localization.getString(toolbar.getResources().getString(R.string.login_password_page_toolbar_title_key), toolbar.getResources().getString(R.string.login_password_page_toolbar_title_default));
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Runs for bits 0x1, 0x4 or 0x8. The adapter gets null when there is no view model or
            // no password value.
            databinding.BindingAdapters.setTextIfChanged(this.passwordInput, javaLangStringViewModelPassword);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only the full invalidate (0x8) reaches here. The watcher and listener are therefore
            // installed after construction and on each invalidateAll, not on every data change.
            databinding.BindingAdapters.setTextWatcher(this.passwordInput, null, null, null, inputCallback);
            this.loginButton.setOnClickListener(loginClickListener);
        }
        // Uses the same mask as the lookup above, so these views receive the strings just
        // computed, or null.
        if ((dirtyFlags & 0xeL) != 0) {
            databinding.BindingAdapters.setTextIfChanged(this.nextButton, localizationStringButton_login_password_page_button_forgot_password_key);
            databinding.BindingAdapters.setTextIfChanged(this.passwordLabel, localizationStringText_login_password_page_text_label_password_key);
            databinding.BindingAdapters.setTextIfChanged(this.loginButton, localizationStringButton_login_password_page_button_log_in_key);
            app.ui2.BindingAdaptersKt.setToolbarTitle(this.toolbar, localizationStringToolbar_title_login_password_page_toolbar_title_key);
        }
    }
}
