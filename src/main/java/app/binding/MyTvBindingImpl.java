/*
 * Fills the My TV screen from a MyTvViewModel. The media map LiveData decides the visibility flags
 * for emptyText and progressView, and the Localization LiveData supplies the empty-list message
 * and toolbar title. Observers, setViewModel and invalidateAll only set bits in mDirtyFlags and
 * request a rebind: 0x1 media map, 0x2 localization, 0x4 new view model, 0x8 full refresh.
 * executeBindings takes and clears the bits under the lock and recomputes only the sections whose
 * mask matches: 0xd for the map, 0xe for the strings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torvenor.androidtv.R;

import app.categories.MyTvViewModel;
import localization.Localization;
import media.catalog.MediaTV;

import java.util.List;
import java.util.Map;

public class MyTvBindingImpl extends MyTvBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // progressView and homeView have ids but no expressions; mapBindings puts them in slots 3
        // and 4 of the five-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_browse_all, 3);
        sViewsWithIds.put(R.id.home_view, 4);
    }

    // views
    @NonNull
    public final RelativeLayout rootLayout;
    // dirty flag
    public long mDirtyFlags = -1L;

    public MyTvBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root layout, 1 toolbar, 2 emptyText, 3 progressView, 4 homeView, as the
        // constructor below casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void setViewModel(@Nullable MyTvViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 is in both masks, so a new view model re-reads and re-registers both LiveData
            // slots.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public MyTvBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: slot 0 is the media map LiveData, slot 1 the localization LiveData.
        super(bindingComponent, root, 2
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (com.ixnevel.torvenor.ui.custom_view.home.v2.HomeView) bindings[4]
                , (android.view.View) bindings[3]
                , (com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar) bindings[1]
        );
        this.emptyText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x8 set, so the first executeBindings fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x8 alone matches both masks.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings; unknown
        // slots report no change.
        switch (localFieldId) {
            case 0:
                return onChangeWatchlist(
                        (MutableLiveData<Map<MediaTV.Category, List<MediaTV>>>) object, fieldId);
            case 1:
                return onChangeStrings(
                        (LiveData<Localization>) object, fieldId);
        }
        return false;
    }

    //LiveData to bindings methods
    public final boolean onChangeWatchlist(MutableLiveData<Map<MediaTV.Category, List<MediaTV>>> watchlist, int fieldId) {
        // Only fieldId 0, a new value of the LiveData, sets bit 0x1. Returning true makes the base
        // class schedule a rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeStrings(LiveData<Localization> strings, int fieldId) {
        // Bit 0x2 matches only mask 0xe, so a language change leaves the visibility flags alone.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing under the lock means bits set while this runs trigger a further rebind
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // watchlist
        Map<MediaTV.Category, List<MediaTV>> watchlist = null;
        // viewModel.getMediaLiveData()
        LiveData<Map<MediaTV.Category, List<MediaTV>>> viewModelMediaLiveData = null;
        // watchlist.isEmpty()
        boolean watchlistIsEmpty = false;
        // watchlist == null
        boolean watchlistJavaLangObjectNull = false;
        // viewModel
        MyTvViewModel viewModel = MyTvBindingImpl.this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getLocalization()
        LiveData<Localization> viewModelLocalization = null;
        // viewModel.getLocalization().getValue()
        Localization localization = null;
        String localizationStringError_description_dialog_empty_watchlist_key = null;
        String javaLangStringToolbarLocalizationStringToolbar_title_my_tv_page_toolbar_title_key = null;

        // Runs for 0x1, 0x4 or 0x8. With no view model or no map, both the LiveData and the map
        // stay null, which makes progressView's flag true.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                viewModelMediaLiveData = viewModel.getMediaLiveData();
            }
            updateLiveDataRegistration(0, viewModelMediaLiveData);
            if (viewModelMediaLiveData != null) {
                // read viewModel.getMediaLiveData().getValue()
                watchlist = viewModelMediaLiveData.getValue();
            }
            // read watchlist != null ? watchlist.isEmpty() : false
            watchlistIsEmpty = watchlist != null ? watchlist.isEmpty() : false;
            // read watchlist == null
            watchlistJavaLangObjectNull = (watchlist) == (null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelLocalization = viewModel.getLocalization();
            }
            updateLiveDataRegistration(1, viewModelLocalization);
            if (viewModelLocalization != null) {
                localization = viewModelLocalization.getValue();
            }
            // Without a Localization value both strings stay null and are passed on as null. Each
            // lookup sends a key resource and a default resource to Localization.getString.
            if (localization != null) {
                localizationStringError_description_dialog_empty_watchlist_key = localization.getString(emptyText.getResources().getString(R.string.error_description_dialog_empty_watchlist_key), emptyText.getResources().getString(R.string.error_description_dialog_empty_watchlist_default));
                javaLangStringToolbarLocalizationStringToolbar_title_my_tv_page_toolbar_title_key = localization.getString(toolbar.getResources().getString(R.string.my_tv_page_toolbar_title_key), toolbar.getResources().getString(R.string.my_tv_page_toolbar_title_default));
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            databinding.BindingAdapters.setTextIfChanged(this.emptyText, localizationStringError_description_dialog_empty_watchlist_key);
            app.ui2.BindingAdaptersKt.setToolbarTitle(this.toolbar, javaLangStringToolbarLocalizationStringToolbar_title_my_tv_page_toolbar_title_key);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // emptyText gets true only for a present but empty map, and progressView only while no
            // map is available, so at most one of them gets true.
            app.ui2.BindingAdaptersKt.setVisibleOrGone(this.emptyText, watchlistIsEmpty);
            app.ui2.BindingAdaptersKt.setVisibleOrGone(this.progressView, watchlistJavaLangObjectNull);
        }
    }
}
