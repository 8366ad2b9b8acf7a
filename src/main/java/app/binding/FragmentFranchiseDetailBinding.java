/*
 * Declares the typed view holder for the franchise detail layout. It keeps final references to the
 * stripe, the poster, the overlay, the home view, the layouts and several text views, along with
 * the current FranchiseDetailViewModel. inflate inflates the layout through the data binding
 * library, which creates the concrete subclass. That subclass implements setViewModel to record
 * the model and schedule a rebind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar;
import com.ixnevel.torvenor.ui.custom_view.actions.stripe.StripeView;
import com.ixnevel.torvenor.ui.custom_view.home.v2.HomeView;

import app.franchise.FranchiseDetailViewModel;

public abstract class FragmentFranchiseDetailBinding extends ViewDataBinding {
    /**
     * The subclass assigns this in setViewModel and reads it at the start of each binding pass.
     */
    public FranchiseDetailViewModel mViewModel;
    public final StripeView stripe;
    public final LinearLayout container;
    public final AppCompatTextView titleText;
    public final ConstraintLayout contentLayout;
    public final AppCompatTextView synopsisText;
    public final AppCompatTextView subtitleText;
    public final HomeView homeView;
    public final AppCompatImageView posterImage;
    public final View overlayView;
    public final AppCompatTextView labelText;
    public final AppCompatTextView episodeCountText;
    public final AppCompatTextView ratingText;
    public final AppCompatTextView seasonText;
    public final AppCompatTextView infoText;

    /**
     * The parameter order must match the casts in the subclass constructor, which pulls each view
     * from its slot in the mapped bindings array; a swapped slot would hand a field the wrong view
     * or fail the cast.
     */
    public FragmentFranchiseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , StripeView stripe
            , LinearLayout container
            , AppCompatTextView titleText
            , ConstraintLayout contentLayout
            , AppCompatTextView synopsisText
            , AppCompatTextView subtitleText
            , TorveNorToolbar toolbar
            , Guideline guideline
            , HomeView homeView
            , ImageView imageView
            , AppCompatImageView posterImage
            , View overlayView
            , ProgressBar progressEpisode
            , AppCompatTextView labelText
            , AppCompatTextView episodeCountText
            , AppCompatTextView ratingText
            , AppCompatTextView seasonText
            , AppCompatTextView infoText
    ) {
        // _localFieldCount sets how many LiveData slots the binding can observe; the subclass
        // passes 3.
        super(_bindingComponent, _root, _localFieldCount);
        this.stripe = stripe;
        this.container = container;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.synopsisText = synopsisText;
        this.subtitleText = subtitleText;
        this.homeView = homeView;
        this.posterImage = posterImage;
        this.overlayView = overlayView;
        this.labelText = labelText;
        this.episodeCountText = episodeCountText;
        this.ratingText = ratingText;
        this.seasonText = seasonText;
        this.infoText = infoText;
    }

    public static FragmentFranchiseDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the library's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFranchiseDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds because the library creates the binding class that is registered for
        // fragment_franchise_detail.
        return (FragmentFranchiseDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_franchise_detail, root, attachToRoot, component);
    }

    /**
     * Abstract so the implementation can also mark its dirty bits and request a rebind when the
     * model changes.
     */
    public abstract void setViewModel(FranchiseDetailViewModel viewModel);

    public FranchiseDetailViewModel getViewModel() {
        return mViewModel;
    }
}
