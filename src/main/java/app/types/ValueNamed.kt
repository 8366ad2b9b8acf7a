/*
 * A named callable whose result is the nullable form of V.
 */
package app.types

interface ValueNamed<out V: Any?>:
        NamedCallable<V?>
