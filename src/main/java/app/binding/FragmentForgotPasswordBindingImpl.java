/*
 * Binds the forgot-password screen to a ResetPasswordViewModel in both directions. The model's
 * e-mail LiveData fills the input field, and each edit is written back through an inverse
 * listener. The localization LiveData supplies the label, button and toolbar texts. Observer
 * callbacks and setViewModel only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits and refreshes only the views whose inputs changed. A click on
 * the send button reaches onClick through a ClickCallback, which calls the model's onSendClick.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar;
import com.ixnevel.torvenor.ui.custom_view.keyboard.KeyboardView;

import torvenor.login.ResetPasswordViewModel;
import localization.Localization;
import callback.ClickCallback;

public class FragmentForgotPasswordBindingImpl extends FragmentForgotPasswordBinding implements ClickCallback.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; the keyboard is located this way and lands in
     * slot 5.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.customKeyboard, 5);
    }

    // Writes the edited e-mail text back into the view model
    public InverseBindingListener emailInputTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current field text; when there is no view model, or it returns no e-mail
            // LiveData, the edit is not stored anywhere.
            String email = databinding.BindingAdapters.getText(FragmentForgotPasswordBindingImpl.this.emailInput);
            ResetPasswordViewModel viewModel = FragmentForgotPasswordBindingImpl.this.mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<String> viewModelEmail = viewModel.getEmail();
                if (viewModelEmail != null) {
                    viewModelEmail.setValue(email);
                }
            }
        }
    };

    // Dirty flag bits: 0x1 e-mail text, 0x2 localization, 0x4 view model, 0x8 invalidate all
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mboundView0;
    /**
     * Single click listener for the send button, attached during a full refresh.
     */
    public final View.OnClickListener mCallback3;

    public FragmentForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public FragmentForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of LiveData slots this binding can observe: slot 0 for the e-mail and
        // slot 1 for the localization, matching onFieldChange.
        super(bindingComponent, root, 2
                , (KeyboardView) bindings[5]
                , (AppCompatEditText) bindings[3]
                , (AppCompatTextView) bindings[2]
                , (AppCompatButton) bindings[4]
                , (TorveNorToolbar) bindings[1]
        );
        this.emailInput.setTag(null);
        this.emailLabel.setTag(null);
        this.sendButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Source id 1 comes back to onClick, which ignores it because this is the only callback
        // wired.
        mCallback3 = new ClickCallback(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with the full-refresh bit; 0x8 lies inside every mask
            // executeBindings tests, so every view is updated.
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
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration; returning true tells the
        // library that a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeEmailText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeFormState((LiveData<Localization>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeEmailText(androidx.lifecycle.MutableLiveData<String> ViewModelTToString, int fieldId) {
        // fieldId 0 means the LiveData's value itself changed; any other id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFormState(LiveData<Localization> ViewModelOFormState, int fieldId) {
        // Marks only the localized texts, because 0x2 lies outside the 0xd mask that guards the
        // e-mail field.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ResetPasswordViewModel ViewModel) {
        // Any new model, including null, dirties both the e-mail group and the text group, since
        // 0x4 lies in both 0xd and 0xe.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // 2 is the binding id of the view model variable
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits under the lock, so changes that arrive during binding set
        // fresh bits and cause another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ResetPasswordViewModel viewModel = mViewModel;
        String viewModelEmailValue;
        String sendButtonText;
        String toolbarTitle;
        String emailLabelText;
        if ((0xfL & dirtyFlags) != 0L) {
            // 0xd covers the e-mail bit, the view model and a full refresh. Re-registering slot 0
            // on each pass makes it follow whatever LiveData the current model returns, or drops
            // it when there is none.
            if ((dirtyFlags & 0xdL) != 0L) {
                LiveData viewModelEmail;
                if (viewModel != null) {
                    viewModelEmail = viewModel.getEmail();
                } else {
                    viewModelEmail = null;
                }
                updateLiveDataRegistration(0, viewModelEmail);
                if (viewModelEmail != null) {
                    viewModelEmailValue = (String) viewModelEmail.getValue();
                } else {
                    viewModelEmailValue = null;
                }
            } else {
                viewModelEmailValue = null;
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                LiveData<Localization> viewModelLocalization;
                if (viewModel != null) {
                    viewModelLocalization = viewModel.getLocalization();
                } else {
                    viewModelLocalization = null;
                }
                updateLiveDataRegistration(1, viewModelLocalization);
                Localization viewModelLocalizationValue;
                if (viewModelLocalization != null) {
                    viewModelLocalizationValue = viewModelLocalization.getValue();
                } else {
                    viewModelLocalizationValue = null;
                }
                // Without a localization value all three texts become null. With one, each text is
                // requested from the Localization using a key string and a default string, both
                // read from resources through the view being filled.
                if (viewModelLocalizationValue != null) {
                    sendButtonText = viewModelLocalizationValue.getString(this.sendButton.getResources()
                            .getString(R.string.login_forgot_password_page_button_send_instructions_key),
                            this.sendButton.getResources()
                            .getString(R.string.login_forgot_password_page_button_send_instructions_default));
                    toolbarTitle = viewModelLocalizationValue.getString(this.toolbar.getResources().getString(R.string.login_email_page_toolbar_title_key),
                            this.toolbar.getResources().getString(R.string.login_email_page_toolbar_title_default));
                    emailLabelText = viewModelLocalizationValue.getString(this.emailLabel.getResources()
                            .getString(R.string.login_forgot_password_page_text_label_enter_email_key),
                            this.emailLabel.getResources()
                            .getString(R.string.login_forgot_password_page_text_label_enter_email_default));
                } else {
                    emailLabelText = null;
                    sendButtonText = null;
                    toolbarTitle = null;
                }
            } else {
                emailLabelText = null;
                sendButtonText = null;
                toolbarTitle = null;
            }
        } else {
            emailLabelText = null;
            viewModelEmailValue = null;
            sendButtonText = null;
            toolbarTitle = null;
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            // Example: with only bit 0x2 set, 0x2 & 0xd is 0, so the field keeps its current text.
            databinding.BindingAdapters.setTextIfChanged(this.emailInput, viewModelEmailValue);
        }
        if ((0x8L & dirtyFlags) != 0L) {
            // Runs only on a full refresh, so the text watcher and the click listener are attached
            // once rather than on every data change.
            databinding.BindingAdapters.setTextWatcher(this.emailInput, null, null, null, emailInputTextAttrChanged);
            this.sendButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            databinding.BindingAdapters.setTextIfChanged(this.emailLabel, emailLabelText);
            databinding.BindingAdapters.setTextIfChanged(this.sendButton, sendButtonText);
            app.ui2.BindingAdaptersKt.setToolbarTitle(this.toolbar, toolbarTitle);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        ResetPasswordViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // With no view model set, a click does nothing.
            viewModel.onSendClick();
        }
    }
}
