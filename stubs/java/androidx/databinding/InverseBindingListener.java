/*
 * Stand-in for the androidx data-binding runtime (see DataBindingComponent).
 */
package androidx.databinding;

/** Told when a two-way bound view's value changes. */
public interface InverseBindingListener {
    void onChange();
}
