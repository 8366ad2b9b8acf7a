package app.favorites

import app.player.data.Resource
import media.catalog.SearchResult

/** Result used when a search fails for an unknown reason. */
object SearchUnknownDefault : () -> Resource<SearchResult> {
    /**
     * Used by the wrapper when a search fails in a way it cannot classify.
     */
    override fun invoke() = Resource.failure<SearchResult>("UNKNOWN")
}
