/*
 * Abstract binding for the fragment_search layout. It keeps typed references to the search
 * screen's text views, search input, clear button, keyboard and its container, home view and
 * toolbar, plus a bindable PlaylistViewModel. The static inflate methods create the concrete
 * binding for that layout through the data binding library, and a subclass supplies setViewModel.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar;
import com.ixnevel.torvenor.ui.custom_view.home.v2.HomeView;
import com.ixnevel.torvenor.ui.custom_view.keyboard.KeyboardView;

import ui.search.PlaylistViewModel;

public abstract class SearchBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView emptyText;
    @NonNull
    public final AppCompatEditText searchInput;
    @NonNull
    public final HomeView homeView;
    @NonNull
    public final AppCompatImageView clearButton;
    @NonNull
    public final KeyboardView keyboardView;
    @NonNull
    public final FrameLayout keyboardContainer;

    @Bindable
    public PlaylistViewModel viewModel;
    @NonNull
    public final TorveNorToolbar toolbar;
    @NonNull
    public final AppCompatTextView resultsTitle;

    public SearchBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatTextView titleText
            , AppCompatTextView subtitleText
            , AppCompatTextView emptyText
            , AppCompatEditText searchInput
            , HomeView homeView
            , AppCompatImageView clearButton
            , KeyboardView keyboardView
            , FrameLayout keyboardContainer
            , TorveNorToolbar toolbar
            , AppCompatTextView resultsTitle
            , Guideline guideline
    ) {
        // _localFieldCount tells the base class how many observable slots the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        // The view fields are final, so each reference set here stays fixed for the binding's
        // lifetime.
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.emptyText = emptyText;
        this.searchInput = searchInput;
        this.homeView = homeView;
        this.clearButton = clearButton;
        this.keyboardView = keyboardView;
        this.keyboardContainer = keyboardContainer;
        this.toolbar = toolbar;
        this.resultsTitle = resultsTitle;
    }

    /**
     * Implemented by a subclass; a null argument is allowed.
     */
    public abstract void setViewModel(@Nullable PlaylistViewModel viewModel);

    /**
     * Returns the field as last assigned, which is null until something assigns it.
     */
    public PlaylistViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the library's default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_search and returns the binding the library maps to that
        // layout, cast to SearchBinding. attachToRoot decides whether the inflated tree is added
        // to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, component);
    }
}
