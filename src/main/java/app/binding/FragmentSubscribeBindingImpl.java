/*
 * Implements the subscribe screen binding, filling four text views from view model LiveData: legal
 * text, trial legal text, description text and a localized title. Each source has an observer
 * slot, 0 to 3, and a matching dirty bit, 0x1 to 0x8; 0x10 marks a new view model and 0x20 a full
 * invalidate. executeBindings snapshots and clears the flags, re-reads only the sources whose own
 * bit, model bit or invalidate bit is set, and writes each result with setTextIfChanged under that
 * same mask.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.torvenor.androidtv.R;

import localization.Localization;
import app.signup.SubscribeViewModel;

public class FragmentSubscribeBindingImpl extends FragmentSubscribeBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Lists the grid, description view and guideline, which no expression updates, at slots 5 to 7
    // of the eight-entry bindings array.
    sViewsWithIds.put(R.id.subscribeVerticalGrid, 5);
    sViewsWithIds.put(R.id.subscription_description_text_view, 6);
    sViewsWithIds.put(R.id.guidelineSection, 7);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 0x20.
   */
  public long mDirtyFlags = -1;

  public FragmentSubscribeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public FragmentSubscribeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Four observed fields, matching the four LiveData slots registered in executeBindings.
    super(bindingComponent, root, 4
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.Guideline) bindings[7]
        , (androidx.leanback.widget.VerticalGridView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    // Tags are cleared on the root and the four text views bound below; the grid and description
    // view come from sViewsWithIds.
    this.rootLayout.setTag(null);
    this.subtitleText.setTag(null);
    this.titleText.setTag(null);
    this.secondaryText.setTag(null);
    this.primaryText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setViewModel(@Nullable SubscribeViewModel ViewModel) {
    this.mViewModel = ViewModel;
    // Bit 0x10 is part of all four masks, so a new model refreshes every text and re-registers
    // every slot.
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(2);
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
      // 0x20 is also in every mask, forcing a full re-read and re-registration on the next pass.
      mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers match the updateLiveDataRegistration calls: 0 is the legal text, 1 the trial
    // legal text, 2 the description text and 3 the localization.
    switch (localFieldId) {
      case 0 :
        return onPrimaryTextChanged((LiveData<CharSequence>) object, fieldId);
      case 1 :
        return onSecondaryTextChanged((LiveData<CharSequence>) object, fieldId);
      case 2 :
        return onSubtitleChanged((LiveData<String>) object, fieldId);
      case 3 :
        return onTitleChanged((LiveData<Localization>) object, fieldId);
    }
    return false;
  }
  public final boolean onPrimaryTextChanged(LiveData<CharSequence> ViewModelPrimaryTextLiveData, int fieldId) {
    // Only fieldId 0, a change of the LiveData value, sets bit 0x1; any other id returns false and
    // leaves the flags alone.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onSecondaryTextChanged(LiveData<CharSequence> ViewModelSecondaryTextLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onSubtitleChanged(LiveData<String> ViewModelResLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  public final boolean onTitleChanged(LiveData<Localization> LocalizationLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SubscribeViewModel viewModel = mViewModel;
    String viewModelLocalizationTitle = null;
    CharSequence viewModelPrimaryText;
    CharSequence viewModelSecondaryText;
    String viewModelRes;

    // 0x3f covers all six bits; when none is set, every value is null and none of the setters
    // below runs.
    if ((dirtyFlags & 0x3fL) != 0) {
        // 0x31 means primary text, new model or invalidate. For example, an update to the legal
        // text alone gives dirtyFlags 0x1, so only this block and the primaryText setter run.
        if ((dirtyFlags & 0x31L) != 0) {
            // read viewModel.primaryTextLiveData
            LiveData<CharSequence> viewModelPrimaryTextLiveData;
            if (viewModel != null) {
                viewModelPrimaryTextLiveData = viewModel.getLegalText();
            } else {
                viewModelPrimaryTextLiveData = null;
            }
            // Re-registering with the current LiveData moves the observer when the model has
            // changed; null unregisters slot 0.
            updateLiveDataRegistration(0, viewModelPrimaryTextLiveData);

            // read viewModel.primaryTextLiveData.getValue()
            if (viewModelPrimaryTextLiveData != null) {
                viewModelPrimaryText = viewModelPrimaryTextLiveData.getValue();
            } else {
                viewModelPrimaryText = null;
            }
        } else {
            viewModelPrimaryText = null;
        }
        // 0x32 is the trial legal text plus the model and invalidate bits; it feeds secondaryText.
        if ((dirtyFlags & 0x32L) != 0) {
            // read viewModel.secondaryTextLiveData
            LiveData<CharSequence> viewModelSecondaryTextLiveData;
            if (viewModel != null) {
                viewModelSecondaryTextLiveData = viewModel.getTrialLegalText();
            } else {
                viewModelSecondaryTextLiveData = null;
            }
            updateLiveDataRegistration(1, viewModelSecondaryTextLiveData);

            // read viewModel.secondaryTextLiveData.getValue()
            if (viewModelSecondaryTextLiveData != null) {
                viewModelSecondaryText = viewModelSecondaryTextLiveData.getValue();
            } else {
                viewModelSecondaryText = null;
            }
        } else {
            viewModelSecondaryText = null;
        }
        // subtitleText is filled from getDescriptionText; the descriptionText field is not bound
        // anywhere in this class.
        if ((dirtyFlags & 0x34L) != 0) {
            // read viewModel.res
            LiveData<String> viewModelResLiveData;
            if (viewModel != null) {
                viewModelResLiveData = viewModel.getDescriptionText();
            } else {
                viewModelResLiveData = null;
            }
            updateLiveDataRegistration(2, viewModelResLiveData);

            // read viewModel.res.getValue()
            if (viewModelResLiveData != null) {
                viewModelRes = viewModelResLiveData.getValue();
            } else {
                viewModelRes = null;
            }
        } else {
            viewModelRes = null;
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // read viewModel.localization
            LiveData<Localization> viewModelLocalizationLiveData;
            if (viewModel != null) {
                // The localization shown comes from getLocalization, observed in slot 3.
                viewModelLocalizationLiveData = viewModel.getLocalization();
            } else {
                viewModelLocalizationLiveData = null;
            }
            updateLiveDataRegistration(3, viewModelLocalizationLiveData);

            // read viewModel.localization.getValue()
            Localization viewModelLocalizationValue;
            if (viewModelLocalizationLiveData != null) {
                viewModelLocalizationValue = viewModelLocalizationLiveData.getValue();
            } else {
                viewModelLocalizationValue = null;
            }
            // A missing localization value leaves the title null; otherwise the key string
            // resource is looked up, with the default string resource as fallback.
            if (viewModelLocalizationValue != null) {
                viewModelLocalizationTitle = viewModelLocalizationValue.getString(titleText.getResources().getString(R.string.subscribe_page_text_title_key), titleText.getResources().getString(R.string.subscribe_page_text_title_default));
            }
        }
    } else {
        viewModelLocalizationTitle = null;
        viewModelPrimaryText = null;
        viewModelSecondaryText = null;
        viewModelRes = null;
    }
    // Each setter reuses its read mask, so a value left null because its bit was clear is never
    // written to a view.
    if ((dirtyFlags & 0x34L) != 0) {
        databinding.BindingAdapters.setTextIfChanged(this.subtitleText, viewModelRes);
    }
    if ((dirtyFlags & 0x38L) != 0) {
        databinding.BindingAdapters.setTextIfChanged(this.titleText, viewModelLocalizationTitle);
    }
    if ((dirtyFlags & 0x32L) != 0) {
        databinding.BindingAdapters.setTextIfChanged(this.secondaryText, viewModelSecondaryText);
    }
    if ((dirtyFlags & 0x31L) != 0) {
        databinding.BindingAdapters.setTextIfChanged(this.primaryText, viewModelPrimaryText);
    }
  }
}
