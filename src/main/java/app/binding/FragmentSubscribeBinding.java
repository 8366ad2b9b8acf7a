/*
 * Declares the abstract binding for the subscribe screen. It exposes the root, a leanback
 * VerticalGridView and five text views, and holds a SubscribeViewModel. The inflate methods
 * inflate the subscribe layout via ViewDataBinding.inflateInternal and cast the result;
 * FragmentSubscribeBindingImpl implements setViewModel.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import com.torvenor.androidtv.R;

import app.signup.SubscribeViewModel;

public abstract class FragmentSubscribeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final VerticalGridView subscribeGrid;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView primaryText;

  /**
   * Null until setViewModel runs; getViewModel returns it as is.
   */
  public SubscribeViewModel mViewModel;

  /**
   * Parameter names follow the layout's view ids, while the fields use shorter names.
   */
  public FragmentSubscribeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, Guideline guidelineSection, VerticalGridView subscribeGrid,
      AppCompatTextView subscriptionDescriptionTextView, AppCompatTextView subscriptionSubtitleTextView,
      AppCompatTextView subscriptionTitleTextView, TextView subscriptionSubNote,
      TextView subscriptionDisclaimer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.subscribeGrid = subscribeGrid;
    this.descriptionText = subscriptionDescriptionTextView;
    this.subtitleText = subscriptionSubtitleTextView;
    this.titleText = subscriptionTitleTextView;
    // The sub-note view becomes secondaryText and the disclaimer view becomes primaryText; the
    // subclass fills these from the trial legal text and the legal text respectively.
    this.secondaryText = subscriptionSubNote;
    this.primaryText = subscriptionDisclaimer;
  }

  public abstract void setViewModel(@Nullable SubscribeViewModel viewModel);

  @Nullable
  public SubscribeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the library's default binding component before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the subscribe layout and casts the binding the library creates for it.
    return (FragmentSubscribeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_subscribe_to_acorn_tv, root, attachToRoot, component);
  }
}
