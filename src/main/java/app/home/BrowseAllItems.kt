package app.home

import media.schedule.ScheduleEntry
import model.Carousel

/**
 * The home feed, as HomeTypeAdapter builds it from the feed's "Carousel", "Categories" and
 * "Browse" sections.
 */
class BrowseAllItems(
    val carousel: Carousel?,
    categories: List<ScheduleEntry>?,
    val browse: List<Any>?
) {
    /**
     * A null categories list becomes an empty mutable list, so callers may add entries.
     */
    val categoryList: MutableList<ScheduleEntry> = categories.orEmpty().toMutableList()

    companion object {
        val EMPTY = BrowseAllItems(null, null, null)
    }
}
