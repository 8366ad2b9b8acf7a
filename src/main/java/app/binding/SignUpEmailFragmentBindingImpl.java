/*
 * Binds the sign-up email screen to SignUpEmailViewModel in both directions. executeBindings
 * writes the localized toolbar title, label and button text from the model's localization LiveData
 * and copies its email into the input field. A text watcher sends each edit back through setEmail,
 * and the next button calls submitEmail. Three dirty bits, read and cleared under this object's
 * lock, pick which of these steps a pass repeats.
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

import app.signup.SignUpEmailViewModel;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar;
import com.ixnevel.torvenor.ui.custom_view.keyboard.KeyboardView;


import localization.Localization;

import callback.ClickCallback;


public class SignUpEmailFragmentBindingImpl extends SignUpEmailFragmentBinding implements ClickCallback.ClickHandler {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the keyboard needs an id entry, at slot 5; slot 0 is the root, and slots 1 to 4 are
        // the toolbar, label, email field and next button.
        sViewsWithIds.put(R.id.customKeyboard, 5);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View.OnClickListener mCallback;
    // Pushes text typed into the email field back to the view model
    public InverseBindingListener emailChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's current text and hands it to setEmail; edits made while no model
            // is set are not stored anywhere.
            String emailValue = databinding.BindingAdapters.getText(emailInput);
            SignUpEmailViewModel viewModel = mViewModel;
            boolean viewModelNotNull = viewModel != null;
            if (viewModelNotNull) {
                viewModel.setEmail(emailValue);
            }
        }
    };
    // 0x1: localization changed, 0x2: view model set, 0x4: full rebind
    public long mDirtyFlags = -1;

    public SignUpEmailFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public SignUpEmailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed field, the localization LiveData registered as local field
        // 0.
        super(bindingComponent, root, 1
                , (KeyboardView) bindings[5]
                , (AppCompatTextView) bindings[2]
                , (AppCompatEditText) bindings[3]
                , (AppCompatButton) bindings[4]
                , (TorveNorToolbar) bindings[1]
        );
        this.label.setTag(null);
        this.emailInput.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nextButton.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Source id 1 comes back to onClick as sourceId, which is ignored since the next button is
        // the only clickable view.
        mCallback = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 lies in the 0x7, 0x6 and 0x4 masks, so a full rebind runs every section, the
            // listener setup included.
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
            // Only fieldId 0 marks the localization dirty; any other id returns false and leaves
            // the flags unchanged.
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
    public void setViewModel(@Nullable SignUpEmailViewModel viewModel) {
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
            // Snapshot and clear under the lock, so bits set while this pass runs remain for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEmail = null;
        LiveData<Localization> viewModelLocalization = null;
        Localization viewModelStateGetValue = null;
        String nextButtonText = null;
        SignUpEmailViewModel viewModel = mViewModel;
        String textLabelEmailKey = null;
        String toolbarTitle = null;
        // 0x7 covers every bit, while the email read uses 0x6, so a localization change alone
        // (0x1) leaves the typed text as it is.
        boolean dirtyFlagsAndViewModelNotNull = ((dirtyFlags & 0x7L) != 0) && (viewModel != null);
        boolean viewModelDirty = ((dirtyFlags & 0x6L) != 0) && (viewModel != null);
        if (viewModelDirty) {
            viewModelEmail = viewModel.getEmail();
        }
        if (dirtyFlagsAndViewModelNotNull) {
            viewModelLocalization = viewModel.getLocalization();
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // This runs even when viewModelLocalization is null, which drops the observer left from an
            // earlier view model.
            updateLiveDataRegistration(0, viewModelLocalization);


            // Until the LiveData holds a value, all three strings stay null and are still written
            // to the views below.
            if (viewModelLocalization != null) {
                Localization value = viewModelLocalization.getValue();
                viewModelStateGetValue = value;
            }
            if (viewModelStateGetValue != null) {
                toolbarTitle = viewModelStateGetValue.getString(toolbar.getResources().getString(R.string.sign_up_email_page_toolbar_title_key), toolbar.getResources().getString(R.string.sign_up_email_page_toolbar_title_default));
                nextButtonText = viewModelStateGetValue.getString(nextButton.getResources().getString(R.string.login_email_page_button_next_key), nextButton.getResources().getString(R.string.login_email_page_button_next_default));
                textLabelEmailKey = viewModelStateGetValue.getString(label.getResources().getString(R.string.login_email_page_text_label_email_key), label.getResources().getString(R.string.login_email_page_text_label_email_default));
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            databinding.BindingAdapters.setTextIfChanged(this.label, textLabelEmailKey);

            databinding.BindingAdapters.setTextIfChanged(this.nextButton, nextButtonText);

            app.ui2.BindingAdaptersKt.setToolbarTitle(this.toolbar, toolbarTitle);
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // Runs only on a new view model or a full rebind, so the field is not rewritten from
            // the model on each localization update.
            databinding.BindingAdapters.setTextIfChanged(this.emailInput, viewModelEmail);
        }

        // Only a full rebind sets 0x4, so the watcher and click listener are installed after
        // construction and after invalidateAll, not on setViewModel.
        if ((dirtyFlags & 0x4L) != 0) {

            databinding.BindingAdapters.setTextWatcher(this.emailInput, null, null, null
                    , this.emailChanged);

            this.nextButton.setOnClickListener(this.mCallback);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {

        SignUpEmailViewModel viewModel = mViewModel;
        boolean viewModelNotNull = viewModel != null;
        // A click with no view model set does nothing.
        if (viewModelNotNull) {
            {

                viewModel.submitEmail();
            }
        }
    }

}
