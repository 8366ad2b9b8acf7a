/*
 * Keeps the email sign-in views in step with a SignInEmailViewModel. The email field is bound both
 * ways, and the label, button and toolbar texts are bound one way from the model's Localization
 * LiveData. onChangeEmail, onChangeLabels, setViewModel and invalidateAll record what changed as
 * bits in mDirtyFlags under the object's lock. executeBindings takes and clears those bits and
 * updates only the views they cover.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.torvenor.androidtv.R;

import androidx.lifecycle.MutableLiveData;
import torvenor.login.SignInEmailViewModel;
import callback.ClickCallback;
import localization.Localization;

public class LoginEmailFragmentBindingImpl extends LoginEmailFragmentBinding implements ClickCallback.ClickHandler {

  public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

  static {
    VIEW_ID_MAP.put(R.id.customKeyboard, 5);
  }

  /**
   * Bits: 0x1 means the email LiveData changed, 0x2 the labels changed, 0x4 the view model was
   * replaced, and 0x8 a full rebind. The constructor's invalidateAll replaces the -1 start value.
   */
  public long mDirtyFlags = -1L;
  // Writes the text typed into the email field back to the view model
  public InverseBindingListener emailChangedListener = new InverseBindingListener() {
    // If the view model or its email LiveData is missing, the typed text is dropped. Otherwise
    // setValue stores it, and through the registration made in executeBindings the change comes
    // back as bit 0x1.
    @Override
    public void onChange() {
      String emailValue = databinding.BindingAdapters.getText(emailInput);
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.getEmail()
      MutableLiveData<java.lang.String> viewModelUsername = null;
      // viewModel.getEmail() != null
      boolean viewModelUsernameJavaLangObjectNull = false;
      SignInEmailViewModel viewModel = LoginEmailFragmentBindingImpl.this.viewModel;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {



        viewModelUsername = viewModel.getEmail();

        viewModelUsernameJavaLangObjectNull = (viewModelUsername) != (null);
        if (viewModelUsernameJavaLangObjectNull) {




          viewModelUsername.setValue(emailValue);
        }
      }
    }
  };
  public final ConstraintLayout mRoot;
  /**
   * onClick ignores the id 1 given to ClickCallback, so any click this listener delivers goes to
   * submitEmail.
   */
  public final View.OnClickListener nextClickCallback;

  public LoginEmailFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Slot 0 is the root, slots 1 to 4 are the toolbar, label, input and button, and slot 5 is the
    // keyboard from VIEW_ID_MAP.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_ID_MAP));
  }

  public LoginEmailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is the count of observed LiveData fields: local id 0 for email and 1 for labels.
    super(bindingComponent, root, 2, (com.ixnevel.torvenor.ui.custom_view.keyboard.KeyboardView) bindings[5],
            (androidx.appcompat.widget.AppCompatEditText) bindings[3],
            (androidx.appcompat.widget.AppCompatTextView) bindings[2],
            (androidx.appcompat.widget.AppCompatButton) bindings[4],
            (com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar) bindings[1]
        );
    this.emailInput.setTag(null);
    this.emailLabel.setTag(null);
    this.nextButton.setTag(null);
    this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mRoot.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(root);
    nextClickCallback = new ClickCallback(this, 1);
    // This must run last. 0x8 matches both the 0xd and 0xe masks, so the first pass reads every
    // value and attaches the listeners.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only fieldId 0 marks a change; local ids not listed here, and other field ids, return false.
    switch (localFieldId) {
      case 0:
        return onChangeEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 1:
        return onChangeLabels((androidx.lifecycle.LiveData<Localization>) object, fieldId);
    }
    return false;
  }

  public final boolean onChangeEmail(androidx.lifecycle.MutableLiveData<java.lang.String> Email,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeLabels(androidx.lifecycle.LiveData<Localization> Labels,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(SignInEmailViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // 0x4 lies in both masks, so the next pass re-reads email and labels from the new model but
      // does not attach the listeners again.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Copying and clearing under the lock means a change that lands during the view updates sets
      // fresh bits for a later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String emailValue = null;
    SignInEmailViewModel viewModel = this.viewModel;
    LiveData<Localization> labels = null;
    Localization labelsValue = null;
    MutableLiveData<java.lang.String> email = null;
    java.lang.String nextButtonLabel = null;
    java.lang.String emailLabelText = null;
    java.lang.String toolbarTitle = null;

    if ((dirtyFlags & 0xfL) != 0) {


      // 0xd is 0x1, 0x4 and 0x8; 0xe below is 0x2, 0x4 and 0x8. Example: flags 0x2 alone skip the
      // email read and update only the texts.
      if ((dirtyFlags & 0xdL) != 0) {

        if (viewModel != null) {
          // read Email
          email = viewModel.getEmail();
        }
        // With no view model, email is null, and registering null drops the observer held from an
        // earlier model.
        updateLiveDataRegistration(0, email);


        if (email != null) {
          // read Email.value
          emailValue = email.getValue();
        }
      }
      if ((dirtyFlags & 0xeL) != 0) {

        if (viewModel != null) {
          // read Labels
          labels = viewModel.getLocalization();
        }
        updateLiveDataRegistration(1, labels);


        if (labels != null) {
          // read Labels.value
          labelsValue = labels.getValue();
        }


        // With no Localization value, all three texts stay null and are still passed to the
        // setters.
        if (labelsValue != null) {
          nextButtonLabel = labelsValue.getText(this.nextButton.getResources().getString(R.string.login_email_page_button_next_key), this.nextButton.getResources().getString(R.string.login_email_page_button_next_default));
          emailLabelText = labelsValue.getText(this.emailLabel.getResources().getString(R.string.login_email_page_text_label_email_key), this.emailLabel.getResources().getString(R.string.login_email_page_text_label_email_default));
          toolbarTitle = labelsValue.getText(this.toolbar.getResources().getString(R.string.login_email_page_toolbar_title_key), this.toolbar.getResources().getString(R.string.login_email_page_toolbar_title_default));
        }
      }
    }
    if ((dirtyFlags & 0xdL) != 0) {
      databinding.BindingAdapters.setTextIfChanged(this.emailInput, emailValue);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      databinding.BindingAdapters.setTextWatcher(this.emailInput, null, null, null, emailChangedListener);
      this.nextButton.setOnClickListener(nextClickCallback);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      databinding.BindingAdapters.setTextIfChanged(this.emailLabel, emailLabelText);
      databinding.BindingAdapters.setTextIfChanged(this.nextButton, nextButtonLabel);
      app.ui2.BindingAdaptersKt.setToolbarTitle(this.toolbar, toolbarTitle);
    }
  }

  @Override
  public final void onClick(int _internalCallbackFieldId, android.view.View callbackArg_0) {
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    SignInEmailViewModel viewModel = this.viewModel;


    // A click while no view model is set does nothing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {


      viewModel.submitEmail();
    }
  }
}
