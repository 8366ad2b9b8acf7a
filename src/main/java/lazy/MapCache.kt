/*
 * Cache interface with a single getOrPut that takes a key and a default supplier.
 */
package lazy

interface MapCache<K, V> {
    fun getOrPut(key: K, defaultValue: () -> V): V
}
