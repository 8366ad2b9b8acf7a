package media.catalog

/**
 * The franchises and episodes whose names match a search.
 */
class SearchResult(
    val franchises: List<Franchise> = emptyList(),
    val episodes: List<Episode> = emptyList()
) {
    /**
     * Ids default to an empty string, and names and images default to null.
     */
    class Franchise(val id: String = "", val image: String? = null, val name: String? = null)

    /**
     * franchiseId is the franchise the episode belongs to.
     */
    class Episode(
        val id: String = "",
        val image: String? = null,
        val franchiseId: String = "",
        val name: String? = null
    )
}
