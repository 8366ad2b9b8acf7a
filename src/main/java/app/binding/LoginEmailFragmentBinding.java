/*
 * Abstract data binding for the fragment_login_email layout. It holds the layout's keyboard, email
 * input, email label, next button and toolbar as final fields that the constructor sets once.
 * inflate passes DataBindingUtil's default component to inflateWithComponent, which casts what
 * ViewDataBinding.inflateInternal returns for that layout. The view model field stays null until a
 * subclass setViewModel stores it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar;
import com.ixnevel.torvenor.ui.custom_view.keyboard.KeyboardView;

import torvenor.login.SignInEmailViewModel;

/**
 * Base for the login email layout, bound to SignInEmailViewModel.
 */
public abstract class LoginEmailFragmentBinding extends ViewDataBinding {

  public final KeyboardView keyboard;
  public final AppCompatEditText emailInput;
  public final AppCompatTextView emailLabel;
  public final AppCompatButton nextButton;
  public final TorveNorToolbar toolbar;
  public SignInEmailViewModel viewModel;

  /**
   * The view arguments come in the order keyboard, input, label, button, toolbar, and each is
   * assigned one to one to its field, so a subclass must pass them in this order.
   */
  public LoginEmailFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, KeyboardView keyboard, AppCompatEditText emailInput,
      AppCompatTextView emailLabel, AppCompatButton nextButton, TorveNorToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keyboard = keyboard;
    this.emailInput = emailInput;
    this.emailLabel = emailLabel;
    this.nextButton = nextButton;
    this.toolbar = toolbar;
  }

  @Deprecated
  public static LoginEmailFragmentBinding inflateWithComponent(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object component) {
    return (LoginEmailFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_email, root, attachToRoot, component);
  }

  public static LoginEmailFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setViewModel(SignInEmailViewModel viewModel);

  /**
   * Returns null until setViewModel has run.
   */
  public SignInEmailViewModel getViewModel() {
      return viewModel;
  }
}
