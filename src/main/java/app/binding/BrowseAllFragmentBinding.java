/*
 * Declares the typed binding for the fragment_browse_all layout. It exposes the home view,
 * progress view and toolbar, and holds the BrowseAllViewModel whose categories and localization
 * drive them. A subclass implements setViewModel to store the model and schedule a rebind, and
 * inflate builds an instance from the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.browse.BrowseAllViewModel;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar;
import com.ixnevel.torvenor.ui.custom_view.home.v2.HomeView;

public abstract class BrowseAllFragmentBinding extends ViewDataBinding {
    @NonNull
    public final HomeView homeView;
    @NonNull
    public final View progressView;
    @NonNull
    public final TorveNorToolbar toolbar;
    @Bindable
    public BrowseAllViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass watches; the implementation
     * passes 2, one per LiveData it observes.
     */
    public BrowseAllFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, HomeView homeView, View progressView, TorveNorToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.homeView = homeView;
        this.progressView = progressView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable BrowseAllViewModel viewModel);

    public BrowseAllViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static BrowseAllFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil and returns what the
        // four-argument overload inflates.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BrowseAllFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_browse_all, root, attachToRoot, component);
    }
}
