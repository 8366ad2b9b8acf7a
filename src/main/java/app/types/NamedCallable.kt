/*
 * A callable with a name that takes any number of untyped arguments and returns R.
 */
package app.types

interface NamedCallable<out R> {

    val name: String
    operator fun invoke(vararg args: Any?): R
}
