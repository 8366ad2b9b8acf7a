/*
 * Stand-in for the androidx data-binding runtime (see DataBindingComponent). It inflates a layout
 * and hands it to the mapper's binding, maps the views into the binding's slots by their
 * "binding_N" tags and ids, observes the bound LiveData with the binding's lifecycle owner, and
 * runs executeBindings again, on the next pass of the main looper, whenever one changes.
 */
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public abstract class ViewDataBinding extends BaseObservable {
    /** Layouts included in others; the app's layouts include none. */
    public static class IncludedLayouts {
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final View root;
    private final SparseArray<LiveData<?>> observed = new SparseArray<>();
    private final SparseArray<Observer<Object>> observers = new SparseArray<>();
    private LifecycleOwner lifecycleOwner;
    private boolean pendingRebind;
    private final Runnable rebind = new Runnable() {
        @Override
        public void run() {
            executePendingBindings();
        }
    };

    /**
     * Ignores the component and the field count, which the real binding keeps.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return (T) DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Puts each view of the tree into its slot: the root by its "layout/..._N" tag, a bound view by
     * its "binding_N" tag, any other view by its id when viewsWithIds names it.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        int index = -1;
        if (tag instanceof String) {
            String text = (String) tag;
            if (text.startsWith("layout/")) {
                index = Integer.parseInt(text.substring(text.lastIndexOf('_') + 1));
            } else if (text.startsWith("binding_")) {
                index = Integer.parseInt(text.substring("binding_".length()));
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    public View getRoot() {
        return root;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** Observes the bound LiveData with this owner from now on. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycleOwner == owner) {
            return;
        }
        for (int i = 0; i < observed.size(); i++) {
            observed.valueAt(i).removeObserver(observers.get(observed.keyAt(i)));
        }
        lifecycleOwner = owner;
        for (int i = 0; i < observed.size(); i++) {
            observe(observed.keyAt(i), observed.valueAt(i));
        }
    }

    /**
     * Observes the LiveData of a local field in place of the one observed before; null stops
     * observing. Returns whether anything changed.
     */
    @SuppressWarnings("unchecked")
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        LiveData<?> previous = observed.get(localFieldId);
        if (previous == liveData) {
            return false;
        }
        if (previous != null) {
            previous.removeObserver(observers.get(localFieldId));
            observed.remove(localFieldId);
        }
        if (liveData != null) {
            observed.put(localFieldId, liveData);
            observe(localFieldId, liveData);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private void observe(final int localFieldId, LiveData<?> liveData) {
        Observer<Object> observer = observers.get(localFieldId);
        if (observer == null) {
            observer = new Observer<Object>() {
                @Override
                public void onChanged(Object value) {
                    if (onFieldChange(localFieldId, observed.get(localFieldId), 0)) {
                        requestRebind();
                    }
                }
            };
            observers.put(localFieldId, observer);
        }
        if (lifecycleOwner != null) {
            ((LiveData<Object>) liveData).observe(lifecycleOwner, observer);
        }
    }

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Runs the bindings again on the next pass of the main looper. */
    protected void requestRebind() {
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        MAIN.post(rebind);
    }

    public void executePendingBindings() {
        synchronized (this) {
            pendingRebind = false;
        }
        executeBindings();
    }

    public boolean setVariable(int variableId, Object value) {
        // Always false here, so nothing is set. In the real runtime, each generated binding sets
        // its variables.
        return false;
    }

    public void invalidateAll() {
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Always false here, even with a rebind posted. In the real runtime, the generated binding
        // answers.
        return false;
    }

    protected void executeBindings() {
    }
}
