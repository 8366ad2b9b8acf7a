/*
 * Describes lookup of a nullable value by a nullable key, either called directly or through a
 * separate getter object.
 */
package app.types

interface KeyedAccessor<in K: Any?, out V: Any?>:
        ValueNamed<V?>,
        Function1<K?,V?> {
    fun get(key: K?): V?

   val accessor: KeyedGetter<K, V?>

    interface KeyedGetter<in K: Any?, out V: Any?>:
            ReturnableCallable<V>,
            Function1<K, V>
}
