/*
 * One-argument function type, returned by LazyFactory.memoize.
 */
package lazy

interface MemoizedFunction<P, R> : (P) -> R
