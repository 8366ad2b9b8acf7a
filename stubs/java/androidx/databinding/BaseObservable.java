/*
 * Stand-in for the androidx data-binding runtime (see DataBindingComponent). The bindings observe
 * LiveData, so a property change needs no listeners.
 */
package androidx.databinding;

public class BaseObservable {
    /**
     * Empty here. The real BaseObservable notifies its registered callbacks.
     */
    public void notifyPropertyChanged(int fieldId) {
    }
}
