package app.carousel

/** Receives the category of the row chosen for opening. */
interface FocusListener {
    /**
     * Gets both the category id and its display name in one call.
     */
    fun onCategoryFocused(categoryId: String, categoryName: String)
}
