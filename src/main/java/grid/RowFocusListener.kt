package grid

/** Receives the adapter position of the row whose category was chosen. */
interface RowFocusListener {
    /**
     * row is an adapter position, counted from 0.
     */
    fun onRowFocused(row: Int)
}
