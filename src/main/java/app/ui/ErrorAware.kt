/*
 * Lets an implementer report handled errors; by default it reports none.
 */
package app.ui

interface ErrorAware {
    fun isErrorHandled() : Boolean = false
}
