/*
 * One-argument function type, returned by LazyFactory.memoizeWeak.
 */
package lazy

interface CachedFunction<P, R> : (P) -> R
