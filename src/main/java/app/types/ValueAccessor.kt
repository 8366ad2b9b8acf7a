/*
 * The argument-free form of KeyedAccessor, which supplies a nullable value directly or through its
 * getter.
 */
package app.types

interface ValueAccessor<out V: Any?>:
        ValueNamed<V?>,
        Function0<V?> {
    fun get(): V?

    val accessor: ValueGetter<V?>

    interface ValueGetter<out V: Any?>:
            ReturnableCallable<V>,
            Function0<V>
}
