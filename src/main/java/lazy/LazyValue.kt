/*
 * Zero-argument supplier returned by LazyFactory.invoke and readable through the getValue
 * delegate.
 */
package lazy

interface LazyValue<T> : () -> T
