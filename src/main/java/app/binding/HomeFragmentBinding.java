/*
 * Abstract data binding for the fragment_home layout: it holds the home view, the progress view
 * and the toolbar that the layout inflates, plus a view model reference. Callers get an instance
 * through inflate, which passes DataBindingUtil's default component to inflateWithComponent, which
 * in turn casts what ViewDataBinding.inflateInternal returns for the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar;
import com.ixnevel.torvenor.ui.custom_view.home.v2.HomeView;

import app.home.HomeViewModel;

public abstract class HomeFragmentBinding extends ViewDataBinding {

  public final HomeView homeView;
  public final View progressFranchise;
  public final TorveNorToolbar toolbar;
  /**
   * Not final: only a subclass setViewModel writes it, so getViewModel returns null until then.
   */
  public HomeViewModel viewModel;

  public HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HomeView homeView, View progressFranchise, TorveNorToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeView = homeView;
    this.progressFranchise = progressFranchise;
    this.toolbar = toolbar;
  }

  @Deprecated
  public static HomeFragmentBinding inflateWithComponent(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (HomeFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home, root,
        attachToRoot, component);
  }

  public static HomeFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setViewModel(HomeViewModel viewModel);

  public HomeViewModel getViewModel() {
      return viewModel;
  }
}
