package media.catalog

import media.schedule.ScheduleEntry

/**
 * A collection page: the guide reads its "options", a collection page its "categories".
 */
class CollectionPage(
    val options: List<ScheduleEntry>? = null,
    val categories: List<ScheduleEntry>? = null
)
