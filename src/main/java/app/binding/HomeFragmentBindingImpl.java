/*
 * Shows either the home view or the progress view, depending on whether the view model's content
 * live data holds a value. setViewModel, the live data observer and invalidateAll record changes
 * as bits in mDirtyFlags and ask for a rebind. executeBindings takes and clears those bits under
 * the instance lock, then reads the data and toggles visibility.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.torvenor.androidtv.R;

import androidx.lifecycle.MutableLiveData;
import app.home.HomeViewModel;
import app.home.BrowseAllItems;

public class HomeFragmentBindingImpl extends HomeFragmentBinding {

  public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

  static {
    // Maps view ids to slots 2 and 3 of the bindings array; slots 0 and 1 hold the root layout and
    // the home view, whose tags the constructor clears.
    VIEW_ID_MAP.put(R.id.progress_browse_all, 2);
    VIEW_ID_MAP.put(R.id.toolbar, 3);
  }

  /**
   * Bit 0x1 marks a content live data change, 0x2 a new view model and 0x4 a full invalidation;
   * the starting value -1 has every bit set.
   */
  public long mDirtyFlags = -1L;

  public final RelativeLayout rootLayout;

  public HomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_ID_MAP));
  }

  public HomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (com.ixnevel.torvenor.ui.custom_view.home.v2.HomeView) bindings[1],
            (android.view.View) bindings[2], (com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar) bindings[3]
        );
    this.homeView.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, so it drops other bits; 0x4 alone still passes the 0x7 mask in
      // executeBindings.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeBrowseAllItems((MutableLiveData<BrowseAllItems>) object, fieldId);
    }
    return false;
  }

  public final boolean onChangeBrowseAllItems(MutableLiveData<BrowseAllItems> browseAllItems, int fieldId) {
    // Only field id 0 counts as a change; any other id returns false and leaves the flags alone.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(HomeViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    BrowseAllItems browseAllItemsValue = null;
    LiveData<BrowseAllItems> browseAllItems = null;
    HomeViewModel viewModel = this.viewModel;
    boolean browseAllItemsIsNull = false;
    boolean browseAllItemsIsNotNull = false;

    if ((dirtyFlags & 0x7L) != 0) {


      if (viewModel != null) {
        // read BrowseAllItems
        browseAllItems = viewModel.getContentLiveData();
      }
      // Registers local field 0 on the current live data, so a new value arrives through
      // onFieldChange case 0 and sets bit 0x1.
      updateLiveDataRegistration(0, browseAllItems);


      if (browseAllItems != null) {
        // read BrowseAllItems.value
        browseAllItemsValue = browseAllItems.getValue();
      }


      // read BrowseAllItems.value != null
      browseAllItemsIsNotNull = browseAllItemsValue != null;
      // read BrowseAllItems.value == null
      browseAllItemsIsNull = browseAllItemsValue == null;
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Example: a null value gives isNotNull false and isNull true, so the home view is gone and
      // the progress view is visible; once a value is set, the two swap.
      app.ui2.BindingAdaptersKt.setVisibleOrGone(this.homeView, browseAllItemsIsNotNull);
      app.ui2.BindingAdaptersKt.setVisibleOrGone(this.progressFranchise, browseAllItemsIsNull);
    }
  }
}
