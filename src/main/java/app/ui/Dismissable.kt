/*
 * Contract for anything that can be closed with a single dismiss call.
 */
package app.ui

interface Dismissable {
    fun dismiss()
}
