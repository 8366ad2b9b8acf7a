package media.schedule

import media.catalog.EpisodeSummary

/**
 * One category of a collection: a row of titles.
 */
class ScheduleEntry {
    var id: String? = null
    var name: String? = null
    var title: String? = null
    var categoryId: String? = null
    var page: Int = 0
    var pageCount: Int = 0
    var media: List<EpisodeSummary> = emptyList()

    companion object {
        val EMPTY = ScheduleEntry()
    }
}
