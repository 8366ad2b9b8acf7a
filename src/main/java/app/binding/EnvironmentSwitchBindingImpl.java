/*
 * Binds the environment switch layout, which has no binding expressions. It finds five views by
 * id, passes them to the base constructor and keeps only a dirty flag. Binding work consists of
 * setting that flag and clearing it, so executeBindings changes nothing on screen.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvenor.androidtv.R;

public class EnvironmentSwitchBindingImpl extends EnvironmentSwitchBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the six-entry bindings array that mapBindings fills; slot 0
   * holds the root layout.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tvEnvironmentTitle, 1);
    sViewsWithIds.put(R.id.tvEnvironmentStatus, 2);
    sViewsWithIds.put(R.id.btnSwitch, 3);
    sViewsWithIds.put(R.id.tvEnvironmentHint, 4);
    sViewsWithIds.put(R.id.barrier, 5);
  }

  /**
   * Any nonzero value means a rebind is pending; invalidateAll sets it to 1 and executeBindings
   * resets it to 0.
   */
  public long mDirtyFlags = -1;

  @NonNull
  public final ConstraintLayout rootLayout;

  public EnvironmentSwitchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public EnvironmentSwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observed fields are registered, which fits onFieldChange
    // always returning false.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Barrier) bindings[5]
        , (androidx.appcompat.widget.AppCompatButton) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Ties the root view to this binding after its layout tag has been cleared.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
