/*
 * Abstract data binding for the fragment_login_password layout, exposing its password input,
 * keyboard, next and login buttons, password label and toolbar. Instances come from inflate, which
 * hands DataBindingUtil's default component to inflateWithComponent; that method casts what
 * ViewDataBinding.inflateInternal returns for the layout.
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

import torvenor.login.LoginPasswordViewModel;

/**
 * Unlike the email binding, it holds two buttons, nextButton and loginButton, and each is a
 * separate constructor argument.
 */
public abstract class LoginPasswordFragmentBinding extends ViewDataBinding {

  public final AppCompatEditText passwordInput;
  public final KeyboardView keyboard;
  public final AppCompatButton nextButton;
  public final AppCompatTextView passwordLabel;
  public final AppCompatButton loginButton;
  public final TorveNorToolbar toolbar;
  public LoginPasswordViewModel viewModel;

  /**
   * Arguments after _localFieldCount are assigned one to one to the final fields, so callers must
   * keep this parameter order.
   */
  public LoginPasswordFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText passwordInput, KeyboardView keyboard,
      AppCompatButton nextButton, AppCompatTextView passwordLabel, AppCompatButton loginButton,
      TorveNorToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.passwordInput = passwordInput;
    this.keyboard = keyboard;
    this.nextButton = nextButton;
    this.passwordLabel = passwordLabel;
    this.loginButton = loginButton;
    this.toolbar = toolbar;
  }

  @Deprecated
  public static LoginPasswordFragmentBinding inflateWithComponent(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object component) {
    return (LoginPasswordFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_password, root, attachToRoot, component);
  }

  public static LoginPasswordFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Abstract, so the view model is stored only by the subclass that implements this; getViewModel
   * returns null before that.
   */
  public abstract void setViewModel(LoginPasswordViewModel viewModel);

  public LoginPasswordViewModel getViewModel() {
      return viewModel;
  }
}
