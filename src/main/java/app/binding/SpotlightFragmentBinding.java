/*
 * Declares the typed binding for the fragment_spotlight layout. It exposes the title and
 * browse-all text views, the home view, logo image, overlay view and toolbar as final fields, and
 * holds the current SpotlightViewModel. setViewModel is left abstract for a subclass that stores
 * the model and schedules a rebind. Both inflate overloads create an instance from the layout
 * through the data binding library.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.spotlight.SpotlightViewModel;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar;
import com.ixnevel.torvenor.ui.custom_view.home.v2.HomeView;

public abstract class SpotlightFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final HomeView homeView;
    @NonNull
    public final AppCompatImageView logoImage;
    @NonNull
    public final View overlay;
    @NonNull
    public final AppCompatTextView browseAllText;
    @NonNull
    public final TorveNorToolbar toolbar;
    @Bindable
    public SpotlightViewModel mViewModel;

    /**
     * Keeps all six views it is handed, including the plain overlay view, so callers can reach
     * them without findViewById.
     */
    public SpotlightFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView titleText, HomeView homeView, AppCompatImageView logoImage, View overlay, AppCompatTextView browseAllText, TorveNorToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.homeView = homeView;
        this.logoImage = logoImage;
        this.overlay = overlay;
        this.browseAllText = browseAllText;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable SpotlightViewModel viewModel);

    /**
     * Returns whatever mViewModel holds, null before a model is set.
     */
    public SpotlightViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SpotlightFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SpotlightFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component argument goes straight to inflateInternal together with the
        // fragment_spotlight layout id.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_spotlight, root, attachToRoot, component);
    }
}
