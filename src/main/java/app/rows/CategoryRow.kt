package app.rows

import app.posters.PosterModel
import media.schedule.ScheduleEntry

/**
 * One row of posters: the category it shows, if any, its title and items, and the column that
 * was last selected in it.
 */
class CategoryRow private constructor(
    val category: ScheduleEntry?,
    val title: String?,
    val items: List<PosterModel>,
    var selectedPosition: Int
) {
    /** Starts at the item whose id is [selectedId], or at the first. */
    constructor(category: ScheduleEntry, items: List<PosterModel>, selectedId: String?) :
        this(category, category.name, items, maxOf(0, items.indexOfFirst { it.id == selectedId }))

    /** A row without a category: the first [size] items, starting at [focusIndex]. */
    constructor(name: String, items: List<PosterModel>, size: Int, focusIndex: Int) :
        this(null, name, items.take(size), focusIndex)

    fun select(column: Int) {
        selectedPosition = column
    }
}
