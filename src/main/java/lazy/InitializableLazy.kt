/*
 * Zero-argument supplier that also exposes an isInitialized flag; LazyFactory returns it.
 */
package lazy

interface InitializableLazy<T> : () -> T {
    val isInitialized: Boolean
}
