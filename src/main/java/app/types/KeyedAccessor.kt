package app.types

import pc.l_2

/**
 * Accepts null keys, and get() may return null for any key.
 */
interface KeyedAccessor<in K: Any?, out V: Any?>:
        ValueNamed<V?>,
        l_2<K?,V?> {
    fun get(key: K?): V?

   val accessor: KeyedGetter<K, V?>

    interface KeyedGetter<in K: Any?, out V: Any?>:
            ReturnableCallable<V>,
            l_2<K, V>
}
