/*
 * Declares a check on two untyped arguments, plus an accept call.
 */
package app.listener

interface Matcher<in R> {
    fun matches(path: Any, message: Any): Boolean
    fun accept(driver: Any)
}
