/*
 * Declares the abstract binding for the choice screen. It exposes the three buttons, three hints
 * and logo subtitle as fields and holds the ChoiceViewModel. The static inflate methods inflate
 * the choice layout through ViewDataBinding.inflateInternal and cast the result, so callers get
 * the concrete binding without naming it. setViewModel is left to the subclass, which also marks
 * the bindings dirty.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.ui.choice.ChoiceViewModel;

public abstract class FragmentChoiceBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton browseButton;

  @NonNull
  public final TextView browseHint;

  @NonNull
  public final AppCompatButton loginButton;

  @NonNull
  public final TextView loginHint;

  @NonNull
  public final AppCompatTextView logoSubText;

  @NonNull
  public final AppCompatButton subscribeButton;

  @NonNull
  public final TextView subscribeHint;

  /**
   * FragmentChoiceBindingImpl reads this for both click handling and text binding; it is null
   * until setViewModel runs, and while it is null, clicks do nothing.
   */
  public ChoiceViewModel mViewModel;

  public FragmentChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton browseButton, TextView browseHint, Guideline buttonBottomGuideline,
      Guideline centerHorizontal, AppCompatButton loginButton, TextView loginHint,
      AppCompatTextView logoSubText, AppCompatButton subscribeButton, TextView subscribeHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.browseButton = browseButton;
    this.browseHint = browseHint;
    this.loginButton = loginButton;
    this.loginHint = loginHint;
    this.logoSubText = logoSubText;
    this.subscribeButton = subscribeButton;
    this.subscribeHint = subscribeHint;
  }

  public abstract void setViewModel(@Nullable ChoiceViewModel viewModel);

  public ChoiceViewModel getViewModel() {
      return mViewModel;
  }

  @NonNull
  public static FragmentChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the library's default binding component, which
    // is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root, which must then be non-null.
    return (FragmentChoiceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_choice, root, attachToRoot, component);
  }
}
