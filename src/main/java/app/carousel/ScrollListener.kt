package app.carousel

/**
 * Receives the row and column of the selected item.
 */
interface ScrollListener {
    /**
     * Notifies listeners when an item is selected
     *
     * @param row The index of the row containing the item
     * @param column The horizontal index of the item
     */
    fun onItemSelected(row: Int, column: Int)
}
