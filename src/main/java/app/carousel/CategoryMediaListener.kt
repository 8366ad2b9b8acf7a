package app.carousel

/**
 * Receives the category and item chosen within a grid row.
 */
interface CategoryMediaListener
{
    /**
     * Notifies listeners when a category and item are selected in the corresponding row
     *
     * @param categoryId The ID associated with the category
     * @param mediaId The ID of the selected item
     */
    fun onCategoryMediaSelected(categoryId: String, mediaId: String)
}
