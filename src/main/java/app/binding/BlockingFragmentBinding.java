/*
 * Declares the typed binding for the fragment_blocking layout. It exposes the retry button and the
 * two text views as final fields and holds the current BaseBlockingViewModel. It leaves
 * setViewModel to a subclass, which records the new model and schedules a rebind. Callers get an
 * instance through inflate, which inflates the layout and returns the binding the data binding
 * library creates for it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.ui.blocking.BaseBlockingViewModel;

public abstract class BlockingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton retryButton;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView titleView;

  /**
   * Receives every view of the layout but keeps only the retry button and the two text views; the
   * guidelines, the two images and the warning layout are passed in and not stored here.
   */
  public BlockingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline bottomGuideline, AppCompatButton retryButton, AppCompatImageView icCaution,
      AppCompatImageView icLogo, Guideline topGuideline, TextView descriptionView,
      TextView titleView, LinearLayout warningLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.retryButton = retryButton;
    this.descriptionView = descriptionView;
    this.titleView = titleView;
  }

  @Bindable
  public BaseBlockingViewModel mViewModel;

  /** The screen that shows this binding. */
  public Object handler;

  /**
   * Implementations must both store the model in mViewModel and request a rebind, since
   * getViewModel just returns that field.
   */
  public abstract void setViewModel(@Nullable BaseBlockingViewModel viewModel);

  public BaseBlockingViewModel getViewModel() {
      return mViewModel;
  }

  @NonNull
  public static BlockingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default binding component from DataBindingUtil; callers needing a
    // different component use the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BlockingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument goes straight to inflateInternal together with the layout id, so the
    // returned object is whatever binding that call builds for fragment_blocking.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_blocking, root, attachToRoot, component);
  }
}
