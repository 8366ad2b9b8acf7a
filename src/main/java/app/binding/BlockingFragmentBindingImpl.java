/*
 * Wires the blocking screen's retry button to its view model. Construction maps the layout's views
 * into an array, passes them to the parent, creates one click callback and forces a full rebind.
 * The first executeBindings pass installs that callback on the retry button. Each click then calls
 * fireVoidEvent on whatever view model is set at that moment. Dirty bits in mDirtyFlags, guarded
 * by this object's lock, record what the next pass must redo.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.ui.blocking.BaseBlockingViewModel;

import callback.ClickCallback;

public class BlockingFragmentBindingImpl extends BlockingFragmentBinding implements ClickCallback.ClickHandler {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 of the bindings array is the root layout and slot 1 the retry button, so these id
    // entries fill slots 2 through 8.
    sViewsWithIds.put(R.id.topGuideline, 2);
    sViewsWithIds.put(R.id.ic_logo, 3);
    sViewsWithIds.put(R.id.warning_layout, 4);
    sViewsWithIds.put(R.id.ic_caution, 5);
    sViewsWithIds.put(R.id.tv_warning_title, 6);
    sViewsWithIds.put(R.id.tv_warning_description, 7);
    sViewsWithIds.put(R.id.bottomGuideline, 8);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View.OnClickListener mCallback;

  // 0x1: view model set, 0x2: full rebind
  public long mDirtyFlags = -1;

  public BlockingFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots give indexes 0 through 8, the highest index the constructor below reads.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  public BlockingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Guideline) bindings[8], (AppCompatButton) bindings[1],
        (AppCompatImageView) bindings[5], (AppCompatImageView) bindings[3],
        (Guideline) bindings[2], (TextView) bindings[7], (TextView) bindings[6],
        (LinearLayout) bindings[4]);
    this.retryButton.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    mCallback = new ClickCallback(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, replacing the -1 start value; 0x2 alone is enough because
      // executeBindings keys its only step on that bit.
      mDirtyFlags = 2;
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
    return false;
  }

  @Override
  public void setViewModel(@Nullable BaseBlockingViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // No view reads the model during binding; onClick fetches mViewModel when a click arrives,
      // so the new model is used from the next click on.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Snapshot and clear under the lock, so bits set by another thread during this pass stay
      // pending for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    // Only a full rebind sets this bit, so the listener is installed after construction and again
    // after each invalidateAll, not on setViewModel.
    if ((dirtyFlags & 0x2L) != 0) {

      this.retryButton.setOnClickListener(this.mCallback);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {

    BaseBlockingViewModel viewModel = mViewModel;
    // Clicks that arrive before a model is set, or after null is set, do nothing.
    boolean viewModelNotNull = viewModel != null;
    if (viewModelNotNull) {
      {

        viewModel.fireVoidEvent();
      }
    }
  }

}
