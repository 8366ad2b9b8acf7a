package app.collections

import java.util.LinkedHashSet

/**
 * Returns this collection together with the elements of [collection]: this collection when [collection] is empty,
 * [collection] when this is null, this set itself when it is a [LinkedHashSet], otherwise a new [LinkedHashSet].
 */
operator fun <T> Collection<T>?.plus(collection: Collection<T>): Collection<T>? {
    if (collection.isEmpty()) return this

    if (this == null) return collection


    // A LinkedHashSet receiver is mutated in place and returned, so the caller's set gains the
    // elements and duplicates are dropped.
    if (this is LinkedHashSet)
        return this.apply { addAll(collection) }


    // Copying keeps this collection's order first and drops duplicates; this collection is not
    // changed.
    val result = LinkedHashSet<T>(this)

    result.addAll(collection)
    return result
}
