/*
 * Reports a click on the view-all tile with a position value.
 */
package app.posters

interface ViewAllClickListener {
    fun onViewAllClicked(position: Int)
}
