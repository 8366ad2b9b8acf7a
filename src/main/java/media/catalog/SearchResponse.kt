package media.catalog

/** The TV's global search answer: episode hits first, then series hits. */
class SearchResponse(
    @JvmField val seasonHits: List<AmazonPurchasingClient> = emptyList(),
    @JvmField val seriesHits: List<SubtitleMode> = emptyList()
)

/** What a global-search hit shows and where it leads. */
class SearchHitMetadata(
    val id: String = "",
    val title: String? = null,
    val description: String? = null,
    val image: String? = null,
    val contentType: String? = null,
    val franchiseId: String = ""
)

/** An episode that matches a global search. */
class AmazonPurchasingClient(@JvmField val metadata: SearchHitMetadata? = null)

/** A series that matches a global search. */
class SubtitleMode(@JvmField val metadata: SearchHitMetadata? = null)
