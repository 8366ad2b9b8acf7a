package app.favorites

import app.player.data.Resource
import media.catalog.CollectionPage

/** Result used when fetching a collection fails for an unknown reason. */
object ScheduleUnknownDefault : () -> Resource<List<CollectionPage>> {
    /**
     * Supplied to the fetch wrapper as its fallback when a collection fetch fails for an unknown
     * reason.
     */
    override fun invoke() = Resource.failure<List<CollectionPage>>("UNKNOWN")
}
