package app.types

import pc.a_2

/**
 * get() returns V?, so the result may be null even when V is non-null.
 */
interface ValueAccessor<out V: Any?>:
        ValueNamed<V?>,
        a_2<V?> {
    fun get(): V?

    val accessor: ValueGetter<V?>

    interface ValueGetter<out V: Any?>:
            ReturnableCallable<V>,
            a_2<V>
}
