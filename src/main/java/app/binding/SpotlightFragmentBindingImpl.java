/*
 * Binds the spotlight screen to a SpotlightViewModel. The selected media LiveData supplies the
 * title text, a logo image URL and the browse-all text; the categories LiveData controls the
 * overlay; the selected media id LiveData sets the toolbar title. Bits 0x1, 0x2 and 0x4 mark those
 * sources (observer slots 0 to 2), 0x8 marks a new view model and 0x10 a full invalidate.
 * executeBindings snapshots and clears the flags, reads only the sources whose mask matches, and
 * adds local bit 0x20 or 0x40 to decide how the logo URL is formed.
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

import java.util.List;

import media.catalog.EpisodeSummary;
import app.image.ImageUrlBuilder;
import app.spotlight.SpotlightViewModel;

public class SpotlightFragmentBindingImpl extends SpotlightFragmentBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The progress overlay and home view are found by id; with the root at slot 0 and the tagged
    // views at 1 to 4, they complete the seven-entry bindings array.
    sViewsWithIds.put(R.id.progress_spotlight, 5);
    sViewsWithIds.put(R.id.homeView, 6);
  }

  /**
   * Starts at -1 so every bit is dirty until the constructor calls invalidateAll.
   */
  public long mDirtyFlags = -1;

  @NonNull
  public final ConstraintLayout rootLayout;

  public SpotlightFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public SpotlightFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three observed fields, matching the three LiveData slots.
    super(bindingComponent, root, 3
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (com.ixnevel.torvenor.ui.custom_view.home.v2.HomeView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (android.view.View) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar) bindings[4]
        );
    // Clears layout tags on the root and the four tagged views; the overlay and home view were
    // found through sViewsWithIds.
    this.titleText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.logoImage.setTag(null);
    this.browseAllText.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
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
      // Replaces all bits with 0x10, which every mask in executeBindings includes.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the selected media, 1 the categories and 2 the selected media id, matching the
        // updateLiveDataRegistration calls below.
        return onEpisodeChanged((androidx.lifecycle.MutableLiveData<EpisodeSummary>) object, fieldId);
      case 1 :
        return onItemsChanged((androidx.lifecycle.MutableLiveData<List<EpisodeSummary>>) object, fieldId);
      case 2 :
        return onTitleChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
    }
    return false;
  }
  public final boolean onEpisodeChanged(androidx.lifecycle.MutableLiveData<EpisodeSummary> ViewModelEpisode, int fieldId) {
    // Returns true only for fieldId 0, setting bit 0x1 so that the episode block runs again.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onItemsChanged(androidx.lifecycle.MutableLiveData<List<EpisodeSummary>> ViewModelItems, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onTitleChanged(androidx.lifecycle.MutableLiveData<String> ViewModelTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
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
    SpotlightViewModel viewModel = mViewModel;
    String episodeImagePath;
    String episodeTitle;
    String episodeDescription;
    boolean episodeImagePathNonNull;
    boolean viewModelItemsNull;
    String viewModelTitle;

    // 0x1f covers the five stored bits; 0x20 and 0x40 are set only on this local copy and never
    // reach mDirtyFlags.
    if ((dirtyFlags & 0x1fL) != 0) {
        // 0x19 means episode, new model or invalidate.
        long episodeDirtyFlags = dirtyFlags & 0x19L;
        if (episodeDirtyFlags != 0) {
                // read viewModel.episode
                LiveData viewModelEpisode;
                if (viewModel != null) {
                    viewModelEpisode = viewModel.getSelectedMedia();
                } else {
                    viewModelEpisode = null;
                }
                updateLiveDataRegistration(0, viewModelEpisode);

                // read viewModel.episode.getValue()
                EpisodeSummary viewModelEpisodeVal;
                if (viewModelEpisode != null) {
                    viewModelEpisodeVal = (EpisodeSummary) viewModelEpisode.getValue();
                } else {
                    viewModelEpisodeVal = null;
                }
                // A null episode value blanks the title, image path and description together.
                if (viewModelEpisodeVal != null) {
                    episodeImagePath = viewModelEpisodeVal.imagePath;
                    episodeDescription = viewModelEpisodeVal.description;
                    episodeTitle = viewModelEpisodeVal.title;
                } else {
                    episodeTitle = null;
                    episodeImagePath = null;
                    episodeDescription = null;
                }

                // read viewModel.episode.getValue().imagePath != null
                episodeImagePathNonNull = episodeImagePath != null;
            // For example, an episode with an image path gets 0x40 and a built URL; one whose
            // imagePath is null gets 0x20, and its URL below becomes an empty string.
            if((dirtyFlags & 0x19L) != 0) {
                if(episodeImagePathNonNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        } else {
            episodeTitle = null;
            episodeImagePath = null;
            episodeDescription = null;
            episodeImagePathNonNull = false;
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                // read viewModel.items
                LiveData viewModelItems;
                if (viewModel != null) {
                    viewModelItems = viewModel.getCategoriesLiveData();
                } else {
                    viewModelItems = null;
                }
                // After slot 1 is registered, only whether the list is null matters: the flag is
                // true when the model, its categories LiveData or that LiveData's value is null.
                updateLiveDataRegistration(1, viewModelItems);

                // read (viewModel.items.getValue()) == (null)
                viewModelItemsNull = (viewModelItems != null ? (List) viewModelItems.getValue() : null) == null;
        } else {
            viewModelItemsNull = false;
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                // read viewModel.title
                LiveData viewModelTitleLiveData;
                if (viewModel != null) {
                    // The toolbar title is the value of getSelectedMediaId, cast to String.
                    viewModelTitleLiveData = viewModel.getSelectedMediaId();
                } else {
                    viewModelTitleLiveData = null;
                }
                updateLiveDataRegistration(2, viewModelTitleLiveData);

                // read viewModel.title.getValue()
                if (viewModelTitleLiveData != null) {
                    viewModelTitle = (String) viewModelTitleLiveData.getValue();
                } else {
                    viewModelTitle = null;
                }
        } else {
            viewModelTitle = null;
        }
    } else {
        viewModelTitle = null;
        episodeTitle = null;
        episodeImagePath = null;
        episodeImagePathNonNull = false;
        episodeDescription = null;
        viewModelItemsNull = false;
    }
    // the logo url is only built when the episode has an image path
    String logoImageUrl = (dirtyFlags & 0x40L) != 0 ? ImageUrlBuilder.buildUrl(episodeImagePath, Integer.valueOf(1024), Integer.valueOf(-1)) : null;
    // Outside the episode mask the URL is reset to null, but loadImage is not called in that case,
    // so the null goes unused.
    long episodeFlags = dirtyFlags & 0x19L;
    if (episodeFlags != 0) {
        // A null image path hands loadImage an empty string rather than null.
        if (!episodeImagePathNonNull) {
            logoImageUrl = "";
        }
    } else {
        logoImageUrl = null;
    }

    if (episodeFlags != 0) {
        databinding.BindingAdapters.setTextIfChanged(this.titleText, episodeTitle);
        // Receives either the built URL or an empty string whenever this block runs.
        app.ui2.BindingAdaptersKt.loadImage(this.logoImage, logoImageUrl, null, null, null);
        databinding.BindingAdapters.setTextIfChanged(this.browseAllText, episodeDescription);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
        // Passes true whenever no categories list is available, including when there is no view
        // model.
        app.ui2.BindingAdaptersKt.setVisibleOrGone(this.overlay, viewModelItemsNull);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
        app.ui2.BindingAdaptersKt.setToolbarTitle(this.toolbar, viewModelTitle);
    }
  }

  @Override
  public void setViewModel(@Nullable SpotlightViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x8 is in all three masks, so a new model re-reads and re-registers every source.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
}
