/*
 * Fills the franchise detail screen from a FranchiseDetailViewModel by observing three of its
 * LiveData values: the franchise item, the first season's content rating and the localization.
 * Each observer change, and each call to setViewModel, sets one bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes those bits and recomputes only the values whose inputs
 * changed. The item sets the poster, synopsis, label, overlay and stripe visibility, and the
 * rating sets the code, the reason and their container. Localization and item together build the
 * cast, director and series-count lines from format resources, and the stripe's initial focus
 * comes from the model's current index.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.franchise.FranchiseDetailViewModel;
import app.model.FeatureFilm;
import app.model.FeatureFilmSeason;
import com.torvenor.androidtv.R;
import app.image.ImageUrlBuilder;
import localization.Localization;
import media.catalog.ContentRating;
import util.StringUtils;

import java.util.List;

public class FragmentFranchiseDetailBindingImpl extends FragmentFranchiseDetailBinding  {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Views located by id, each paired with its slot in the mapped bindings array.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        VIEW_ID_MAP.put(R.id.progress_franchise, 11);
        VIEW_ID_MAP.put(R.id.imageView, 12);
        VIEW_ID_MAP.put(R.id.subTitle, 13);
        VIEW_ID_MAP.put(R.id.progressStream, 14);
        VIEW_ID_MAP.put(R.id.home_view, 15);
        VIEW_ID_MAP.put(R.id.franchise_detail_toolbar, 16);
        VIEW_ID_MAP.put(R.id.guideline, 17);
    }
    /**
     * Bits: 0x1 franchise item, 0x2 first-season rating, 0x4 localization, 0x8 view model, 0x10
     * full refresh. Bits 0x20 to 0x100 are only ever set on the local copy inside executeBindings.
     */
    public long mDirtyFlags = -1L;

    public FragmentFranchiseDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 18 slots, enough for the highest mapped index, 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, INCLUDES, VIEW_ID_MAP));
    }
    public FragmentFranchiseDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 LiveData slots: 0 for the item, 1 for the rating and 2 for the localization, matching
        // onFieldChange and the updateLiveDataRegistration calls.
        super(bindingComponent, root, 3
            , (com.ixnevel.torvenor.ui.custom_view.actions.stripe.StripeView) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (com.ixnevel.torvenor.ui.custom_view.home.v2.HomeView) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.view.View) bindings[11]
            , (android.widget.ProgressBar) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.stripe.setTag(null);
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.contentLayout.setTag(null);
        this.synopsisText.setTag(null);
        this.subtitleText.setTag(null);
        this.posterImage.setTag(null);
        this.labelText.setTag(null);
        this.ratingText.setTag(null);
        this.seasonText.setTag(null);
        this.infoText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside every mask tested in executeBindings, so the next pass
                // refreshes all views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches the slot used in updateLiveDataRegistration; returning true means the
        // change needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeFranchiseItem((androidx.lifecycle.MutableLiveData<FeatureFilm>) object, fieldId);
            case 1 :
                return onChangeFranchiseStream((androidx.lifecycle.LiveData<ContentRating>) object, fieldId);
            case 2 :
                return onChangeFranchiseInfo((androidx.lifecycle.LiveData<Localization>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeFranchiseItem(androidx.lifecycle.MutableLiveData<FeatureFilm> FranchiseItem, int fieldId) {
        // fieldId 0 means the LiveData's value changed; the bit only selects which groups
        // executeBindings recomputes.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFranchiseInfo(androidx.lifecycle.LiveData<Localization> FranchiseInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFranchiseStream(androidx.lifecycle.LiveData<ContentRating> FranchiseStream, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // The rating bit 0x2 lies outside 0x1d and 0x19, so a new rating leaves the
                    // text lines and the poster alone.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(FranchiseDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // A new model dirties every group, because 0x8 lies inside all of the masks below.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under the lock, so changes made during binding trigger
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FranchiseDetailViewModel viewModel = this.mViewModel;
        java.lang.String castText = null;
        java.lang.String directorText = null;
        java.lang.String seriesCountText = null;
        java.lang.String franchiseLabel = null;
        java.lang.String franchiseImageUrl = null;
        java.lang.String franchiseSynopsis = null;
        boolean franchiseIsNull = false;
        boolean stripeVisible = false;
        boolean hasImageUrl = false;
        java.lang.String franchiseRating = null;
        java.lang.String franchiseRatingDescription = null;
        boolean franchiseRatingVisible = false;
        boolean franchiseRatingDescriptionVisible = false;
        boolean hasRating = false;
        java.lang.Integer stripeIndex = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x1d covers the item, localization, view model and full refresh; the three label
            // lines need both the item and the localization.
            if ((dirtyFlags & 0x1dL) != 0) {
                LiveData<FeatureFilm> franchiseItem = null;
                LiveData<Localization> franchiseInfo = null;
                if (viewModel != null) {
                    franchiseItem = viewModel.getFranchise();
                    franchiseInfo = viewModel.getLocalization();
                }
                // Re-registering on each pass keeps slots 0 and 2 on the current model's LiveData,
                // or clears them when there is no model.
                updateLiveDataRegistration(0, franchiseItem);
                updateLiveDataRegistration(2, franchiseInfo);

                FeatureFilm franchiseItemValue = null;
                if (franchiseItem != null) {
                    franchiseItemValue = franchiseItem.getValue();
                }
                Localization franchiseInfoValue = null;
                if (franchiseInfo != null) {
                    franchiseInfoValue = franchiseInfo.getValue();
                }

                java.lang.String franchiseDirector = null;
                List<FeatureFilmSeason> franchiseSeries = null;
                java.lang.String franchiseCast = null;
                if (franchiseItemValue != null) {
                    franchiseDirector = franchiseItemValue.getDirector();
                    franchiseSeries = franchiseItemValue.getSeries();
                    franchiseCast = franchiseItemValue.getCast();
                }

                java.lang.String castTitle = null;
                java.lang.String seriesTitle = null;
                java.lang.String directorTitle = null;
                if (franchiseInfoValue != null) {
                    castTitle = franchiseInfoValue.getText(this.titleText.getResources().getString(R.string.franchise_detail_page_cast_title_key), this.titleText.getResources().getString(R.string.franchise_detail_page_cast_title_default));
                    seriesTitle = franchiseInfoValue.getText(this.ratingText.getResources().getString(R.string.franchise_detail_total_series_key), this.ratingText.getResources().getString(R.string.franchise_detail_total_series_default));
                    directorTitle = franchiseInfoValue.getText(this.subtitleText.getResources().getString(R.string.franchise_detail_page_director_title_key), this.subtitleText.getResources().getString(R.string.franchise_detail_page_director_title_default));
                }

                // A missing item or a null series list counts as zero series.
                int seriesCount = franchiseSeries != null ? franchiseSeries.size() : 0;
                // label_text joins a localized title with a value, and text_number does the same
                // with a count. Example: with three entries in getSeries, seriesCount is 3 and
                // goes to text_number together with seriesTitle.
                castText = this.titleText.getResources().getString(R.string.label_text, castTitle, franchiseCast);
                directorText = this.subtitleText.getResources().getString(R.string.label_text, directorTitle, franchiseDirector);
                seriesCountText = this.ratingText.getResources().getString(R.string.text_number, seriesTitle, seriesCount);

                // 0x19 excludes the localization bit, so a text change alone does not reload the
                // poster or reset visibility.
                if ((dirtyFlags & 0x19L) != 0) {
                    java.lang.String franchiseStripeId = null;
                    if (franchiseItemValue != null) {
                        franchiseStripeId = franchiseItemValue.getStripeId();
                        franchiseLabel = franchiseItemValue.getLabel();
                        franchiseImageUrl = franchiseItemValue.getImageUrl();
                        franchiseSynopsis = franchiseItemValue.getSynopsis();
                    }
                    franchiseIsNull = franchiseItemValue == null;
                    // A null stripe id counts as not empty, so the stripe is hidden only when the
                    // id is an empty string.
                    boolean stripeIdEmpty = franchiseStripeId != null ? franchiseStripeId.isEmpty() : false;
                    hasImageUrl = franchiseImageUrl != null;
                    // 0x40: an image URL is present, 0x20: it is absent
                    if (hasImageUrl) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                    stripeVisible = !stripeIdEmpty;
                }
            }
            // 0x1a covers the rating, the view model and a full refresh.
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<ContentRating> franchiseStream = null;
                if (viewModel != null) {
                    franchiseStream = viewModel.getFirstSeason();
                }
                updateLiveDataRegistration(1, franchiseStream);

                ContentRating franchiseStreamValue = null;
                if (franchiseStream != null) {
                    franchiseStreamValue = franchiseStream.getValue();
                }

                if (franchiseStreamValue != null) {
                    franchiseRatingDescription = franchiseStreamValue.getRatingsReason();
                    franchiseRating = franchiseStreamValue.getRatingsCode();
                }
                // The code and the reason are each shown only when StringUtils.hasText accepts
                // them.
                franchiseRatingDescriptionVisible = StringUtils.hasText(franchiseRatingDescription);
                hasRating = franchiseRating != null;
                franchiseRatingVisible = StringUtils.hasText(franchiseRating);
                // 0x100: a rating is present, 0x80: it is absent
                if (hasRating) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // Read only on a model change or a full refresh; otherwise stripeIndex stays null and
            // is not applied.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                stripeIndex = viewModel.getCurrentIndex();
            }
        }

        // The container is visible when a rating code exists, or, when there is no code, when a
        // reason exists. Example: a null code sets 0x80, and a non-null reason then makes this
        // true.
        boolean containerVisible = (dirtyFlags & 0x80L) != 0 && franchiseRatingDescription != null;
        java.lang.String posterUrl = null;
        if ((dirtyFlags & 0x40L) != 0) {
            // Only runs when an image URL is present; that URL goes through ImageUrlBuilder with
            // the arguments 1024 and -1.
            posterUrl = ImageUrlBuilder.buildUrl(franchiseImageUrl, 1024, -1);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // With no image URL the poster receives an empty string rather than null; outside the
            // 0x19 group the value is not used.
            if (!hasImageUrl) {
                posterUrl = "";
            }
        } else {
            posterUrl = null;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            if (hasRating) {
                containerVisible = true;
            }
        } else {
            // Outside the rating group the value is not used, since the container is not touched
            // below.
            containerVisible = false;
        }

        if ((dirtyFlags & 0x18L) != 0) {
            // Example: a new model (0x8) re-applies the initial focus, but a new item (0x1) alone
            // does not, because 0x1 & 0x18 is 0.
            app.ui2.BindingAdaptersKt.setStripeInitialFocus(this.stripe, stripeIndex);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            app.ui2.BindingAdaptersKt.setVisibleOrGone(this.stripe, stripeVisible);
            databinding.BindingAdapters.setTextIfChanged(this.synopsisText, franchiseSynopsis);
            app.ui2.BindingAdaptersKt.loadImage(this.posterImage, posterUrl, null, null, null);
            // The overlay is shown exactly while there is no franchise item.
            app.ui2.BindingAdaptersKt.setVisibleOrGone(this.overlayView, franchiseIsNull);
            databinding.BindingAdapters.setTextIfChanged(this.labelText, franchiseLabel);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            app.ui2.BindingAdaptersKt.setVisibleOrGone(this.container, containerVisible);
            databinding.BindingAdapters.setTextIfChanged(this.seasonText, franchiseRating);
            app.ui2.BindingAdaptersKt.setVisibleOrGone(this.seasonText, franchiseRatingVisible);
            databinding.BindingAdapters.setTextIfChanged(this.infoText, franchiseRatingDescription);
            app.ui2.BindingAdaptersKt.setVisibleOrGone(this.infoText, franchiseRatingDescriptionVisible);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // titleText shows the cast line, subtitleText the director line and ratingText the
            // series count.
            databinding.BindingAdapters.setTextIfChanged(this.titleText, castText);
            databinding.BindingAdapters.setTextIfChanged(this.subtitleText, directorText);
            databinding.BindingAdapters.setTextIfChanged(this.ratingText, seriesCountText);
        }
    }
}
