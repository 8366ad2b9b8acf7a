/*
 * Implements the choice screen binding. Localized button and hint texts are read from the view
 * model's localization LiveData, and the three buttons forward clicks to the view model.
 * mDirtyFlags records why a rebind is needed: 0x1 for a localization change, 0x2 for a new view
 * model and 0x4 for invalidateAll. executeBindings snapshots and clears the flags, then refreshes
 * only what those bits require. Clicks arrive through ClickCallback instances whose source ids 1,
 * 2 and 3 select the primary, secondary or tertiary event.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.ui.choice.ChoiceViewModel;

import callback.ClickCallback;
import localization.Localization;
import app.ui.BaseViewModel;

public class FragmentChoiceBindingImpl extends FragmentChoiceBinding implements ClickCallback.ClickHandler {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Lists the two guidelines and the logo subtitle, which executeBindings never touches, at
    // slots 7 to 9 of the ten-entry bindings array; slot 0 is the root and slots 1 to 6 hold the
    // buttons and hints.
    sViewsWithIds.put(R.id.centerHorizontal, 7);
    sViewsWithIds.put(R.id.buttonBottomGuideline, 8);
    sViewsWithIds.put(R.id.logoSubTextView, 9);
  }

  /**
   * Starts at -1 so every bit reads as dirty; the constructor's invalidateAll then replaces it
   * with 0x4.
   */
  public long mDirtyFlags = -1;

  @NonNull
  public final ConstraintLayout rootLayout;

  @Nullable
  public final View.OnClickListener loginClickListener;

  @Nullable
  public final View.OnClickListener subscribeClickListener;

  @Nullable
  public final View.OnClickListener browseClickListener;

  public FragmentChoiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  public FragmentChoiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves observer slot 0, which executeBindings uses for the
    // localization LiveData.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatButton) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (androidx.constraintlayout.widget.Guideline) bindings[8]
        , (androidx.constraintlayout.widget.Guideline) bindings[7]
        , (androidx.appcompat.widget.AppCompatButton) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatButton) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.browseButton.setTag(null);
    this.browseHint.setTag(null);
    this.loginButton.setTag(null);
    this.loginHint.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.subscribeButton.setTag(null);
    this.subscribeHint.setTag(null);
    setRootTag(root);
    // Source ids link listeners to the onClick cases: 1 is login, 2 is subscribe and 3 is browse.
    // executeBindings attaches them to the buttons under bit 0x4.
    loginClickListener = new ClickCallback(this, 1);
    subscribeClickListener = new ClickCallback(this, 2);
    browseClickListener = new ClickCallback(this, 3);
    // Called last, so the final listener fields are already assigned by the time the first
    // executeBindings attaches them.
    invalidateAll();
  }

  @Override
  public void setViewModel(@Nullable ChoiceViewModel ViewModel) {
    this.mViewModel = ViewModel;
    // Bit 0x2 falls inside the 0x7 mask, so the next bind re-reads the localization from the new
    // model and re-registers slot 0.
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, which drops other pending bits; 0x4 alone still triggers every
      // update in executeBindings.
      mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChoiceChanged((LiveData<Localization>) object, fieldId);
    }
    return false;
  }
  /**
   * fieldId 0 means the LiveData value itself changed; returning true reports the binding as dirty
   * so that a rebind follows.
   */
  public final boolean onChoiceChanged(LiveData<Localization> LocalizationLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.ixnevel.torvenor.ui.choice.ChoiceViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.firePrimaryEvent();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.ixnevel.torvenor.ui.choice.ChoiceViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.fireSecondaryEvent();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.ixnevel.torvenor.ui.choice.ChoiceViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.fireTertiaryEvent();
        }
        break;
      }
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock, so changes that arrive during this pass set
    // fresh bits for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only getLocalization is called on the model, and BaseViewModel provides it.
    BaseViewModel viewModel = mViewModel;
    String browseButtonText = null;
    String browseHintText = null;
    String loginButtonText = null;
    String loginHintText = null;
    String subscribeButtonText = null;
    String subscribeHintText = null;
    // Any of the three bits refreshes the texts. After invalidateAll, dirtyFlags is 0x4 and 0x4 &
    // 0x7 = 0x4. After a localization update it is 0x1, which also passes.
    long localizationDirtyFlags = dirtyFlags & 0x7L;

    if (localizationDirtyFlags != 0) {

            // read viewModel.localization
            LiveData<Localization> viewModelLocalization;
            if (viewModel != null) {
                viewModelLocalization = viewModel.getLocalization();
            } else {
                viewModelLocalization = null;
            }
            // Points slot 0 at the current LiveData; with a null view model it passes null, which
            // removes the previous observer.
            updateLiveDataRegistration(0, viewModelLocalization);

            // read viewModel.localization.getValue()
            Localization viewModelLocalizationValue = null;
            if (viewModelLocalization != null) {
                viewModelLocalizationValue = viewModelLocalization.getValue();
            }

            // Each text is looked up by a key string resource, with a default string resource as
            // fallback. If the localization value is null, every text stays null and null is still
            // handed to setTextIfChanged.
            if (viewModelLocalizationValue != null) {
                subscribeHintText = viewModelLocalizationValue.getString(subscribeHint.getResources().getString(R.string.choice_page_hint_subscribe_key), subscribeHint.getResources().getString(R.string.choice_page_hint_subscribe_default));
                loginHintText = viewModelLocalizationValue.getString(loginHint.getResources().getString(R.string.choice_page_hint_login_key), loginHint.getResources().getString(R.string.choice_page_hint_login_default));
                loginButtonText = viewModelLocalizationValue.getString(this.loginButton.getResources().getString(R.string.choice_page_button_login_key), this.loginButton.getResources().getString(R.string.choice_page_button_login_default));
                browseHintText = viewModelLocalizationValue.getString(browseHint.getResources().getString(R.string.choice_page_hint_browse_key), browseHint.getResources().getString(R.string.choice_page_hint_browse_default));
                browseButtonText = viewModelLocalizationValue.getString(browseButton.getResources().getString(R.string.choice_page_button_browse_key), browseButton.getResources().getString(R.string.choice_page_button_browse_default));
                subscribeButtonText = viewModelLocalizationValue.getString(subscribeButton.getResources().getString(R.string.choice_page_button_subscribe_key), subscribeButton.getResources().getString(R.string.choice_page_button_subscribe_default));
            }
    }
    // Listeners are attached only on a full invalidate, not on a view model or localization
    // change.
    if ((dirtyFlags & 0x4L) != 0) {
        this.browseButton.setOnClickListener(browseClickListener);
        this.loginButton.setOnClickListener(loginClickListener);
        this.subscribeButton.setOnClickListener(subscribeClickListener);
    }
    if (localizationDirtyFlags != 0) {
        // Uses the same mask as the lookup above, so the texts applied here are the ones just
        // computed.
        databinding.BindingAdapters.setTextIfChanged(this.browseButton, browseButtonText);
        databinding.BindingAdapters.setTextIfChanged(this.browseHint, browseHintText);
        databinding.BindingAdapters.setTextIfChanged(this.loginButton, loginButtonText);
        databinding.BindingAdapters.setTextIfChanged(this.loginHint, loginHintText);
        databinding.BindingAdapters.setTextIfChanged(this.subscribeButton, subscribeButtonText);
        databinding.BindingAdapters.setTextIfChanged(this.subscribeHint, subscribeHintText);
    }
  }
}
