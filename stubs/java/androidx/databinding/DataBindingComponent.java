/*
 * Stand-in for the androidx data-binding runtime, which no registry serves here: written from the
 * app's bindings, with only the members they use. The app supplies no binding component.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
