/*
 * Lazily maps each source item through the transformer only when next is called. flatMap passes
 * the source and transformer straight to FlatteningSequence instead of wrapping this sequence.
 */
package sequence

@PublishedApi
internal class TransformingSequence<T, R>
internal constructor(
  @PublishedApi internal val sequence: Sequence<T>,
  @PublishedApi internal val transformer: (T) -> R,
) : Sequence<R> {
  override fun iterator(): Iterator<R> = object : Iterator<R> {
    val iterator = sequence.iterator()
    override fun next(): R = transformer(iterator.next())
    override fun hasNext(): Boolean = iterator.hasNext()
  }

  internal fun <E> flatMap(iterator: (R) -> Iterator<E>): Sequence<E> = FlatteningSequence(
    sequence = sequence,
    transformer = transformer,
    iterator = iterator,
  )
}
