/*
 * Keeps the browse-all screen in step with two LiveData values of its view model: the category
 * pages, which decide whether the progress view shows, and the localization, which supplies the
 * toolbar title. executeBindings reads both from the current model and registers observers on them
 * as local fields 0 and 1, then writes the views. Observer callbacks return through onFieldChange
 * and set a dirty bit, so the next pass redoes only the matching part. Bits are read and cleared
 * under this object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.browse.BrowseAllViewModel;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar;
import com.ixnevel.torvenor.ui.custom_view.home.v2.HomeView;

import java.util.List;

import media.catalog.CollectionPage;

import localization.Localization;


public class BrowseAllFragmentBindingImpl extends BrowseAllFragmentBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root layout and slot 1 the toolbar; these two ids take slots 2 and 3,
        // which is why mapBindings is asked for four slots.
        sViewsWithIds.put(R.id.progress_browse_all, 2);
        sViewsWithIds.put(R.id.home_view, 3);
    }

    @NonNull
    public final RelativeLayout rootLayout;
    // 0x1: browse items changed, 0x2: localization changed, 0x4: view model set, 0x8: full rebind
    public long mDirtyFlags = -1;

    public BrowseAllFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public BrowseAllFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observed-field slots, matching the registrations at ids 0 and 1 in
        // executeBindings.
        super(bindingComponent, root, 2
                , (HomeView) bindings[3]
                , (View) bindings[2]
                , (TorveNorToolbar) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 is part of both the 0xd and 0xe masks, so a full rebind refreshes both the
            // progress view and the title.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Field 0 is the categories LiveData registered in executeBindings; field 1 is the
                // localization LiveData.
                return onChangeViewModelBrowseItems((MutableLiveData<List<CollectionPage>>) object, fieldId);
            case 1:
                return onChangeViewModelState((LiveData<Localization>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeViewModelBrowseItems(MutableLiveData<List<CollectionPage>> ViewModelBrowseItems, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the items dirty; any other id leaves the flags alone and
            // returns false.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default:
                break;
        }
        return false;
    }

    public final boolean onChangeViewModelState(LiveData<Localization> ViewModelState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable BrowseAllViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set while this pass runs remain for the next
        // one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Localization viewModelStateGetValue = null;
        List<CollectionPage> viewModelBrowseItems = null;
        BrowseAllViewModel viewModel = mViewModel;
        LiveData<Localization> ViewModelState = null;
        String toolbarTitle = null;
        boolean viewModelBrowseItemsIsEmpty = false;
        LiveData<List<CollectionPage>> ViewModelBrowseItems = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1, 0x4 and 0x8 together. A localization change alone sets only 0x2, and 0x2
            // & 0xd is 0, so the categories are not re-read then.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    ViewModelBrowseItems = viewModel.getCategories();
                }

                // Registering even a null LiveData replaces whatever slot 0 observed before, so an
                // old view model's categories no longer trigger rebinds.
                updateLiveDataRegistration(0, ViewModelBrowseItems);

                if (ViewModelBrowseItems != null) {
                    List<CollectionPage> value = ViewModelBrowseItems.getValue();
                    viewModelBrowseItems = value;
                }
                // items not loaded yet: keep the progress view shown
                viewModelBrowseItemsIsEmpty = viewModelBrowseItems == null;
            }
            // 0xe is 0x2, 0x4 and 0x8 together, so the title is rebuilt on a localization change,
            // a new model or a full rebind, but not when only the categories change.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    ViewModelState = viewModel.getLocalization();
                }

                updateLiveDataRegistration(1, ViewModelState);


                if (ViewModelState != null) {
                    Localization value = ViewModelState.getValue();
                    viewModelStateGetValue = value;
                }
                // Looks up the string named by the _key resource, passing the _default resource as
                // the second argument; with no localization value the title stays null and is
                // still passed to setToolbarTitle.
                if (viewModelStateGetValue != null) {
                    toolbarTitle = viewModelStateGetValue.getString(toolbar.getResources().getString(R.string.home_page_toolbar_browse_all_button_key), toolbar.getResources().getString(R.string.home_page_toolbar_browse_all_button_default));
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Passes true while the categories value is null and false for any list, an empty one
            // included.
            app.ui2.BindingAdaptersKt.setVisibleOrGone(this.progressView, viewModelBrowseItemsIsEmpty);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            app.ui2.BindingAdaptersKt.setToolbarTitle(this.toolbar, toolbarTitle);
        }
    }

}
