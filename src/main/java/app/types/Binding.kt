/*
 * Combines lookup by key with a named callable whose result may be null.
 */
package app.types

interface Binding<in K: Any?, out V: Any?>:
        KeyedAccessor<K,V>,
        ValueNamed<V?>
