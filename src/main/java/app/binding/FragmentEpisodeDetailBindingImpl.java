/*
 * Keeps the franchise detail views in step with an EpisodeViewModel. Its four LiveData sources are
 * registered in slots 0 to 3. Their change callbacks, setViewModel and invalidateAll each set a
 * bit in mDirtyFlags under the object's lock and request a rebind. executeBindings takes and
 * clears those bits, reads only the sources whose bits are set, derives texts, an image URL and
 * visibilities, and writes only the affected views. Bits from 0x40 upward are derived during that
 * pass and exist only in its local copy.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar;
import com.ixnevel.torvenor.ui.custom_view.actions.stripe.StripeView;
import com.ixnevel.torvenor.ui.custom_view.home.v2.HomeView;

import java.util.List;

import app.image.ImageUrlBuilder;
import util.StringUtils;
import media.catalog.ContentRating;
import app.model.Episode;
import app.model.FeatureFilm;
import localization.Localization;
import app.episodes.EpisodeViewModel;

/**
 * Data-binding implementation for the franchise detail screen, extending the episode detail
 * binding. The dirty-flag bitmask records which observed inputs changed, so each pass of executeBindings()
 * touches only the views that depend on them.
 */
public class FragmentEpisodeDetailBindingImpl extends FragmentEpisodeDetailBinding {

    /**
     * With no included layouts, mapBindings has no nested bindings to resolve.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no bound expression, mapped to their index in the bindings array;
     * indices 10 to 13 are found by id rather than by binding tag.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_episode, 10);
        sViewsWithIds.put(R.id.appCompatImageView, 11);
        sViewsWithIds.put(R.id.episode_detail_home_view, 12);
        sViewsWithIds.put(R.id.guideline, 13);
    }

    // Dirty flag bits: 0x1 title state, 0x2 episode, 0x4 content rating, 0x8 localization,
    // 0x10 view model, 0x20 invalidate all
    public long mDirtyFlags = -1L;
    /**
     * The root and the poster image are not passed to the parent constructor, so this class holds
     * them itself; the poster is loaded into mboundView1.
     */
    public final ConstraintLayout mboundView0;
    public final AppCompatImageView mboundView1;

    public FragmentEpisodeDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 14-slot array from the root: indices 10 to 13 come from
        // sViewsWithIds, the rest from the views' binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public FragmentEpisodeDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observable slots, matching localFieldId 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
                , (StripeView) bindings[8]
                , (AppCompatImageView) bindings[11]
                , (LinearLayout) bindings[4]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[2]
                , (HomeView) bindings[12]
                , (TorveNorToolbar) bindings[9]
                , (Guideline) bindings[13]
                , (View) bindings[10]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[6]
        );
        // Clears the tags that mapBindings used to find these views.
        this.stripeView.setTag(null);
        this.containerLayout.setTag(null);
        this.descriptionText.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.toolbar.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.metaText.setTag(null);
        this.ratingText.setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        // Forces the first executeBindings() pass to compute and apply every expression.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x20. Every mask tested in executeBindings() includes 0x20, so one pass
     * rebinds everything.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        // requestRebind schedules executeBindings instead of running it at once, so several
        // invalidations before the pass runs share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Derived bits never reach mDirtyFlags, so any nonzero value is real pending input;
            // the initial -1 also counts until the constructor's invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 title state, 1 episode,
        // 2 metadata, 3 localization. An unknown slot returns false, reporting no change.
        switch (localFieldId) {
            case 0:
                return onChangeTitleState((androidx.lifecycle.MutableLiveData<FeatureFilm>) object, fieldId);
            case 1:
                return onChangeContentState((androidx.lifecycle.MutableLiveData<Episode>) object, fieldId);
            case 2:
                return onChangeMetadata((LiveData<ContentRating>) object, fieldId);
            case 3:
                return onChangeCastList((LiveData<Localization>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeTitleState(androidx.lifecycle.MutableLiveData<FeatureFilm> ViewModelTitleState, int fieldId) {
        // Field id 0 means the LiveData's value itself changed; any other id is not tracked and
        // returns false. The three handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeContentState(androidx.lifecycle.MutableLiveData<Episode> ViewModelContentState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeMetadata(LiveData<ContentRating> ViewModelMetadata, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks bit 0x8 for the localization LiveData in slot 3, whose only bound use is the cast
     * label text.
     */
    public final boolean onChangeCastList(LiveData<Localization> ViewModelCastList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(EpisodeViewModel ViewModel) {
        // Bit 0x10 is in every section mask, so the next pass re-reads every source from the new
        // view model and moves all four registrations to it.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        // 2 is the binding id of the view model variable
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a change arriving mid-pass sets a
            // fresh bit that is kept for a later pass instead of lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        EpisodeViewModel viewModel = mViewModel;
        boolean titleMissing;
        String posterImage;
        int hasPosterImage;
        Episode episode;
        int hasEpisode;
        String description;
        boolean stripeVisible;
        String castLabel;
        String ratingsCode;
        String ratingsReason;
        boolean ratingsCodeVisible;
        int hasRatingsReason;
        boolean ratingsReasonVisible;
        Integer stripePosition;
        String title;
        String details;
        // 0x3f covers every input bit. If none is set, everything falls to null, false or 0, and
        // since no section mask then matches, no view is written.
        if ((0x3fL & dirtyFlags) != 0L) {
            // Title inputs are 0x1, 0x10 and 0x20: the title LiveData itself, a new view model, or
            // full invalidation.
            long titleFlags = dirtyFlags & 0x31L;
            if (titleFlags != 0L) {
                LiveData titleState;
                if (viewModel != null) {
                    titleState = viewModel.getTitleState();
                } else {
                    titleState = null;
                }
                // Registering a null source drops slot 0's observer, so without a view model the
                // old LiveData no longer triggers rebinds.
                updateLiveDataRegistration(0, titleState);
                FeatureFilm film;
                if (titleState != null) {
                    film = (FeatureFilm) titleState.getValue();
                } else {
                    film = null;
                }
                titleMissing = film == null;
                if (film != null) {
                    title = film.getTitle();
                    posterImage = film.getPosterUrl();
                } else {
                    posterImage = null;
                    title = null;
                }
                if (posterImage != null) {
                    hasPosterImage = 1;
                } else {
                    hasPosterImage = 0;
                }
                // Records the poster branch for use after this block: 0x200 when a poster URL
                // exists, 0x100 when not.
                if (titleFlags != 0L) {
                    if (hasPosterImage != 0) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            } else {
                posterImage = null;
                titleMissing = false;
                title = null;
                hasPosterImage = 0;
            }
            // Episode and localization share one section because the cast label needs both; it
            // runs for bits 0x2, 0x8, 0x10 or 0x20.
            if ((dirtyFlags & 0x3aL) != 0L) {
                LiveData episodeState;
                LiveData<Localization> localization;
                if (viewModel != null) {
                    episodeState = viewModel.getFranchiseEpisode();
                    localization = viewModel.getLocalization();
                } else {
                    localization = null;
                    episodeState = null;
                }
                updateLiveDataRegistration(1, episodeState);
                updateLiveDataRegistration(3, localization);
                if (episodeState != null) {
                    episode = (Episode) episodeState.getValue();
                } else {
                    episode = null;
                }
                Localization strings;
                if (localization != null) {
                    strings = localization.getValue();
                } else {
                    strings = null;
                }
                // The episode-only values use 0x32, which leaves out the localization bit. A
                // localization change alone rebuilds the cast label but leaves the description,
                // details and stripe untouched.
                long episodeFlags = dirtyFlags & 0x32L;
                if (episodeFlags != 0L) {
                    if (episode != null) {
                        hasEpisode = 1;
                    } else {
                        hasEpisode = 0;
                    }
                    if (episodeFlags != 0L) {
                        if (hasEpisode != 0) {
                            dirtyFlags |= 0x80L;
                        } else {
                            dirtyFlags |= 0x40L;
                        }
                    }
                    String actionsKey;
                    if (episode != null) {
                        description = episode.getDescription();
                        actionsKey = episode.getActionsKey();
                        details = episode.getDetails();
                    } else {
                        description = null;
                        actionsKey = null;
                        details = null;
                    }
                    // The stripe shows unless the actions key is an empty string. A null key,
                    // including when no episode is loaded, counts as visible: "" hides it, null or
                    // "abc" shows it.
                    stripeVisible = !(actionsKey != null ? actionsKey.isEmpty() : false);
                } else {
                    description = null;
                    hasEpisode = 0;
                    stripeVisible = false;
                    details = null;
                }
                String castNames = episode != null ? episode.getCastNames() : null;
                String castTitle = strings != null
                        ? strings.getString(subtitleText.getResources().getString(R.string.franchise_detail_page_cast_title_key),
                        subtitleText.getResources().getString(R.string.franchise_detail_page_cast_title_default)) : null;
                // Either argument can be null: castTitle with no localization, castNames with no
                // episode; label_text is formatted with them regardless.
                castLabel = subtitleText.getResources().getString(R.string.label_text, castTitle, castNames);
            } else {
                castLabel = null;
                episode = null;
                description = null;
                hasEpisode = 0;
                stripeVisible = false;
                details = null;
            }
            long ratingFlags = dirtyFlags & 0x34L;
            if (ratingFlags != 0L) {
                LiveData<ContentRating> metadata;
                if (viewModel != null) {
                    metadata = viewModel.getMetadata();
                } else {
                    metadata = null;
                }
                updateLiveDataRegistration(2, metadata);
                ContentRating rating;
                if (metadata != null) {
                    rating = metadata.getValue();
                } else {
                    rating = null;
                }
                if (rating != null) {
                    ratingsCode = rating.getRatingsCode();
                    ratingsReason = rating.getRatingsReason();
                } else {
                    ratingsReason = null;
                    ratingsCode = null;
                }
                // Text visibility follows hasText, while the container's visibility below rests
                // only on null checks.
                ratingsCodeVisible = StringUtils.hasText(ratingsCode);
                if (ratingsReason != null) {
                    hasRatingsReason = 1;
                } else {
                    hasRatingsReason = 0;
                }
                ratingsReasonVisible = StringUtils.hasText(ratingsReason);
                if (ratingFlags != 0L) {
                    if (hasRatingsReason != 0) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                ratingsReason = null;
                ratingsCode = null;
                ratingsCodeVisible = false;
                hasRatingsReason = 0;
                ratingsReasonVisible = false;
            }
            // Read only for a new view model or full invalidation; it is a plain value rather than
            // LiveData, so it is never observed.
            if ((dirtyFlags & 0x30L) != 0L && viewModel != null) {
                stripePosition = viewModel.getStripePosition();
            } else {
                stripePosition = null;
            }
        } else {
            stripePosition = null;
            posterImage = null;
            titleMissing = false;
            castLabel = null;
            title = null;
            ratingsReason = null;
            episode = null;
            description = null;
            details = null;
            ratingsCode = null;
            hasPosterImage = 0;
            ratingsCodeVisible = false;
            hasRatingsReason = 0;
            hasEpisode = 0;
            stripeVisible = false;
            ratingsReasonVisible = false;
        }
        // Works out to reason != null or code != null. Here 0x400 (no reason) plus a code gives
        // true, and below, a present reason forces true; reason and code both null leaves it
        // false.
        boolean ratingVisible = (dirtyFlags & 0x400L) != 0L && ratingsCode != null;
        String posterUrl = (dirtyFlags & 0x200L) != 0L
                ? ImageUrlBuilder.buildUrl(posterImage, Integer.valueOf(1024), Integer.valueOf(-1)) : null;
        boolean castVisible;
        if ((0x80L & dirtyFlags) != 0L) {
            List<String> cast;
            if (episode != null) {
                cast = episode.getCast();
            } else {
                cast = null;
            }
            // Cast shows unless the list is empty, and a null list counts as visible. The next
            // check hides it when no episode is loaded or the episode section did not run.
            castVisible = !(cast != null ? cast.isEmpty() : false);
        } else {
            castVisible = false;
        }
        long episodeFlags = dirtyFlags & 0x32L;
        if (episodeFlags == 0L || hasEpisode == 0) {
            castVisible = false;
        }
        long titleFlags = dirtyFlags & 0x31L;
        if (titleFlags != 0L) {
            if (hasPosterImage == 0) {
                // With no poster the URL becomes an empty string instead of null before reaching
                // loadImage.
                posterUrl = "";
            }
        } else {
            posterUrl = null;
        }
        long ratingFlags = dirtyFlags & 0x34L;
        if (ratingFlags != 0L) {
            if (hasRatingsReason != 0) {
                ratingVisible = true;
            }
        } else {
            ratingVisible = false;
        }
        if ((dirtyFlags & 0x30L) != 0L) {
            // Runs under the same mask that stripePosition was read with, so it never applies a
            // value left null by a skipped read.
            app.ui2.BindingAdaptersKt.setStripeInitialFocus(this.stripeView, stripePosition);
        }
        // titleText receives the episode's details and descriptionText its description; these
        // writes happen only when the episode section ran.
        if (episodeFlags != 0L) {
            app.ui2.BindingAdaptersKt.setVisibleOrGone(this.stripeView, stripeVisible);
            databinding.BindingAdapters.setTextIfChanged(this.descriptionText, description);
            app.ui2.BindingAdaptersKt.setVisibleOrGone(this.subtitleText, castVisible);
            databinding.BindingAdapters.setTextIfChanged(this.titleText, details);
        }
        // containerLayout follows ratingVisible, while metaText and ratingText carry the reason
        // and code with their own visibility.
        if (ratingFlags != 0L) {
            app.ui2.BindingAdaptersKt.setVisibleOrGone(this.containerLayout, ratingVisible);
            databinding.BindingAdapters.setTextIfChanged(this.metaText, ratingsReason);
            app.ui2.BindingAdaptersKt.setVisibleOrGone(this.metaText, ratingsReasonVisible);
            databinding.BindingAdapters.setTextIfChanged(this.ratingText, ratingsCode);
            app.ui2.BindingAdaptersKt.setVisibleOrGone(this.ratingText, ratingsCodeVisible);
        }
        if ((dirtyFlags & 0x3aL) != 0L) {
            // Written on the wider 0x3a mask, so a localization change relabels the cast line even
            // though its visibility above is not touched.
            databinding.BindingAdapters.setTextIfChanged(this.subtitleText, castLabel);
        }
        if (titleFlags != 0L) {
            this.toolbar.setTitle(title);
            app.ui2.BindingAdaptersKt.loadImage(this.mboundView1, posterUrl, null, null, null);
            // The divider shows only while no FeatureFilm is loaded, and in that case the toolbar
            // title was set to null.
            app.ui2.BindingAdaptersKt.setVisibleOrGone(this.divider, titleMissing);
        }
    }
}
