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
    /**
     * Starts at [selectedIndex] when one is given, else at the item whose id is [selectedMediaId],
     * else at the first.
     */
    constructor(collection: ScheduleEntry, displayItems: List<PosterModel>, selectedMediaId: String?, selectedIndex: Int = -1) :
        this(collection, collection.name ?: collection.title, displayItems,
            if (selectedIndex >= 0) selectedIndex else maxOf(0, displayItems.indexOfFirst { it.id == selectedMediaId }))

    /** A row without a category, starting at [focusIndex]; [number] is the row's count or number. */
    constructor(name: String, items: List<PosterModel>, number: Int, focusIndex: Int = 0) :
        this(null, name, items, focusIndex)

    /**
     * The column is not checked against the size of items.
     */
    fun select(column: Int) {
        selectedPosition = column
    }
}
