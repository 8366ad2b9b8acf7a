/*
 * Declares the abstract binding for the episode detail screen. It keeps references to the stripe
 * view, container, text views, home view, toolbar and divider, and holds an EpisodeViewModel. The
 * inflate methods inflate the episode detail layout through ViewDataBinding.inflateInternal and
 * cast the result. setViewModel is abstract, so storing and observing the model is left to a
 * subclass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar;
import com.ixnevel.torvenor.ui.custom_view.actions.stripe.StripeView;
import com.ixnevel.torvenor.ui.custom_view.home.v2.HomeView;

import app.episodes.EpisodeViewModel;

public abstract class FragmentEpisodeDetailBinding extends ViewDataBinding {
  @NonNull
  public final StripeView stripeView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final HomeView homeView;

  @NonNull
  public final TorveNorToolbar toolbar;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView metaText;

  @NonNull
  public final AppCompatTextView ratingText;

  /**
   * getViewModel returns this unchanged; nothing in this class assigns it.
   */
  public EpisodeViewModel mViewModel;

  /**
   * A subclass must pass arguments in this exact order; each view that is kept is assigned to the
   * field of the same name.
   */
  public FragmentEpisodeDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StripeView stripeView, AppCompatImageView maturityRatingImage,
      LinearLayout containerLayout, AppCompatTextView titleText, AppCompatTextView subtitleText,
      AppCompatTextView descriptionText, HomeView homeView, TorveNorToolbar toolbar,
      Guideline tempGuideline, View divider, AppCompatTextView metaText,
      AppCompatTextView ratingText) {
    // The local field count passes straight through, and the base class sizes its observer slots
    // from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.stripeView = stripeView;
    this.containerLayout = containerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.homeView = homeView;
    this.toolbar = toolbar;
    this.divider = divider;
    this.metaText = metaText;
    this.ratingText = ratingText;
  }

  public abstract void setViewModel(@Nullable EpisodeViewModel viewModel);

  public EpisodeViewModel getViewModel() {
      return mViewModel;
  }

  @NonNull
  public static FragmentEpisodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the library's default binding component, which
    // is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEpisodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root, which must then be non-null.
    return (FragmentEpisodeDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_episode_detail, root, attachToRoot, component);
  }
}
