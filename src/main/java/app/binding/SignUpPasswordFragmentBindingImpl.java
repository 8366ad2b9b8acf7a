/*
 * Binds the sign-up password screen to SignUpPasswordViewModel in both directions. Each pass reads
 * the model's password into the input field and its localization LiveData into the toolbar title,
 * label and button text. On a full rebind it also attaches a text watcher, which feeds edits back
 * through setPassword, and a click listener that calls submitPassword. The bits in mDirtyFlags,
 * guarded by this object's lock, decide which of these steps run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.signup.SignUpPasswordViewModel;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar;
import com.ixnevel.torvenor.ui.custom_view.keyboard.KeyboardView;


import localization.Localization;

import callback.ClickCallback;


public class SignUpPasswordFragmentBindingImpl extends SignUpPasswordFragmentBinding implements ClickCallback.ClickHandler {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The keyboard alone gets an id entry, at slot 5; slot 0 is the root and slots 1 to 4 hold
        // the toolbar, label, password field and sign-up button.
        sViewsWithIds.put(R.id.customKeyboard, 5);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View.OnClickListener mCallback;
    // Pushes text typed into the password field back to the view model
    public InverseBindingListener passwordChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the field's current text to setPassword; with no model set the edit is not
            // stored anywhere.
            String passwordValue = databinding.BindingAdapters.getText(passwordInput);
            SignUpPasswordViewModel viewModel = mViewModel;
            boolean viewModelNotNull = viewModel != null;
            if (viewModelNotNull) {
                viewModel.setPassword(passwordValue);
            }
        }
    };
    // 0x1: localization changed, 0x2: view model set, 0x4: full rebind
    public long mDirtyFlags = -1;

    public SignUpPasswordFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public SignUpPasswordFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the localization LiveData, registered as local field 0 in
        // executeBindings.
        super(bindingComponent, root, 1
                , (AppCompatEditText) bindings[3]
                , (AppCompatTextView) bindings[2]
                , (KeyboardView) bindings[5]
                , (AppCompatButton) bindings[4]
                , (TorveNorToolbar) bindings[1]
        );
        this.passwordInput.setTag(null);
        this.label.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.signUpButton.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Source id 1 reaches onClick as sourceId and is ignored, since the sign-up button is the
        // only clickable view.
        mCallback = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x4 is enough because it falls in every mask
            // executeBindings tests.
            mDirtyFlags = 4;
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
        switch (localFieldId) {
            case 0:
                return onChangeViewModelState((LiveData<Localization>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeViewModelState(LiveData<Localization> ViewModelState, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the localization dirty; other ids return false.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SignUpPasswordViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so bits set while this pass runs remain pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPassword = null;
        Localization viewModelStateGetValue = null;
        String toolbarTitle = null;
        String textLabelPasswordKey = null;
        String buttonSignUpKey = null;
        LiveData<Localization> viewModelLocalization = null;
        SignUpPasswordViewModel viewModel = mViewModel;
        boolean dirtyFlagsAndViewModelNotNull = ((dirtyFlags & 0x7L) != 0) && (viewModel != null);
        // The password is re-read only on a new model or a full rebind (0x6), so a localization
        // change alone (0x1) does not overwrite typed text.
        boolean viewModelDirty = ((dirtyFlags & 0x6L) != 0) && (viewModel != null);
        if (viewModelDirty) {
            viewModelPassword = viewModel.getPassword();
        }
        if (dirtyFlagsAndViewModelNotNull) {
            viewModelLocalization = viewModel.getLocalization();
        }
        // Runs for any dirty bit, since 0x7 covers all three, so the labels follow every
        // localization update.
        if ((dirtyFlags & 0x7L) != 0) {

            // This runs even when viewModelLocalization is null, which drops the observer left from an
            // earlier view model.
            updateLiveDataRegistration(0, viewModelLocalization);


            if (viewModelLocalization != null) {
                Localization value = viewModelLocalization.getValue();
                viewModelStateGetValue = value;
            }
            // Each text looks up the _key resource with the _default resource as the second
            // argument; while the LiveData holds no value all three stay null.
            if (viewModelStateGetValue != null) {
                toolbarTitle = viewModelStateGetValue.getString(toolbar.getResources().getString(R.string.sign_up_password_page_toolbar_title_key), toolbar.getResources().getString(R.string.sign_up_password_page_toolbar_title_default));
                textLabelPasswordKey = viewModelStateGetValue.getString(label.getResources().getString(R.string.sign_up_password_page_text_label_password_key), label.getResources().getString(R.string.sign_up_password_page_text_label_password_default));
                buttonSignUpKey = viewModelStateGetValue.getString(signUpButton.getResources().getString(R.string.sign_up_password_page_button_sign_up_key), signUpButton.getResources().getString(R.string.sign_up_password_page_button_sign_up_default));
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            databinding.BindingAdapters.setTextIfChanged(this.passwordInput, viewModelPassword);
        }
        // Only invalidateAll sets 0x4, so the watcher and click listener are attached after
        // construction and after each invalidateAll, not on setViewModel.
        if ((dirtyFlags & 0x4L) != 0) {

            databinding.BindingAdapters.setTextWatcher(this.passwordInput, null, null, null
                    , this.passwordChanged);

            this.signUpButton.setOnClickListener(this.mCallback);
        }
        // Written last in the pass, after the input field and listeners, and even when the strings
        // are null.
        if ((dirtyFlags & 0x7L) != 0) {

            databinding.BindingAdapters.setTextIfChanged(this.label, textLabelPasswordKey);

            databinding.BindingAdapters.setTextIfChanged(this.signUpButton, buttonSignUpKey);

            app.ui2.BindingAdaptersKt.setToolbarTitle(this.toolbar, toolbarTitle);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {

        SignUpPasswordViewModel viewModel = mViewModel;
        boolean viewModelNotNull = viewModel != null;
        // Clicks while no view model is set do nothing.
        if (viewModelNotNull) {
            {

                viewModel.submitPassword();
            }
        }
    }

}
