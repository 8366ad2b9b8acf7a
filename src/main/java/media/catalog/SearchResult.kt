package media.catalog

/**
 * The franchises and episodes whose names match a search.
 */
class SearchResult(
    val franchises: List<Franchise>? = null,
    val episodes: List<Episode>? = null
) {
    class Franchise(val id: String = "", val image: String? = null, val name: String? = null)

    class Episode(
        val id: String = "",
        val image: String? = null,
        val franchiseId: String = "",
        val name: String? = null
    )
}
