/*
 * Lazily yields only the source items that pass the predicate, looking ahead at most one item at a
 * time. Each iterator keeps a three-state flag, so hasNext and next can be called in any order.
 */
package sequence

class FilteringSequence<T>(
  private val sequence: Sequence<T>,
  private val predicate: (T) -> Boolean,
) : Sequence<T> {
  override fun iterator(): Iterator<T> = object : Iterator<T> {
    private val iterator = sequence.iterator()
    private var nextItem: T? = null
    // A value of -1 means no look-ahead has been done, 1 means nextItem holds a match, and 0 means
    // the source is exhausted.
    private var state = -1

    /** When positive, the next item is valid. */
    private fun advance() {
      while (iterator.hasNext()) {
        val nextItem = iterator.next()
        if (predicate(nextItem)) {
          state = 1
          this.nextItem = nextItem
          return
        }
      }
      state = 0
    }

    override fun hasNext(): Boolean {
      if (state == -1) advance()
      return state == 1
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
      if (state == -1) advance()
      if (state == 0) throw NoSuchElementException()
      // Validity comes from state, not from a null check, so a matching null item is still
      // returned.
      return (nextItem as T).also {
        nextItem = null
        state = -1
      }
    }
  }
}
