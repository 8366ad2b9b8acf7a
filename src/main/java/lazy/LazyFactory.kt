/*
 * Declares how callers obtain this package's types: LazyValue and InitializableLazy suppliers
 * built from initializers, one-argument function wrappers from memoize and memoizeWeak, and a
 * MapCache. lazyUnsafe alone returns a bare T rather than a supplier.
 */
package lazy

interface LazyFactory {
    fun <T> invoke(initializer: () -> T): LazyValue<T>
    fun <T> lazy(initializer: () -> T): InitializableLazy<T>
    fun <T> lazyUnsafe(initializer: () -> T): T
    fun <T> lazyWithInitial(initializer: () -> T, initialValue: T): InitializableLazy<T>
    fun <T> lazyWithCondition(
        initializer: () -> T,
        fallback: (Boolean) -> T,
        onComputed: (T) -> Unit,
    ): InitializableLazy<T>

    fun <K, V> memoize(function: (K) -> V): MemoizedFunction<K, V>
    fun <K, V> memoizeWeak(function: (K) -> V): CachedFunction<K, V>
    fun <K, V> createMapCache(): MapCache<K, V>
}
