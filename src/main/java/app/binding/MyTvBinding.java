/*
 * Abstract binding for the fragment_my_tv layout. It holds the layout's empty text, home view,
 * progress view and toolbar plus a bindable MyTvViewModel. Its static inflate methods build the
 * concrete binding through the data binding library, and MyTvBindingImpl supplies setViewModel and
 * fills the views from the model.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar;
import com.ixnevel.torvenor.ui.custom_view.home.v2.HomeView;

import app.categories.MyTvViewModel;

public abstract class MyTvBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView emptyText;
    @NonNull
    public final HomeView homeView;

    @Bindable
    public MyTvViewModel viewModel;
    @NonNull
    public final View progressView;
    @NonNull
    public final TorveNorToolbar toolbar;

    public MyTvBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatTextView emptyText
            , HomeView homeView
            , View progressView
            , TorveNorToolbar toolbar
    ) {
        // _localFieldCount is how many observable slots the subclass uses; MyTvBindingImpl passes
        // 2.
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
        this.homeView = homeView;
        this.progressView = progressView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable MyTvViewModel viewModel);

    public MyTvViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static MyTvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the library's default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MyTvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.fragment_my_tv and returns the binding the library
        // maps to that layout, cast to MyTvBinding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_tv, root, attachToRoot, component);
    }
}
