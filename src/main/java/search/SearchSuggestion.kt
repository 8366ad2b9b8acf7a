package search

import app.image.ImageUrlBuilder
import media.catalog.AmazonPurchasingClient
import media.catalog.SearchHitMetadata
import media.catalog.SubtitleMode

/**
 * One row of the TV's global search: a hit's texts and card image, and the path that the app's
 * deep-link handling opens it by (series-<id>, with /episode-<id> for an episode). A width or
 * height of 0 leaves the image at its own size.
 */
class SearchSuggestion private constructor(
    val id: Int,
    width: Int,
    height: Int,
    metadata: SearchHitMetadata,
    val dataId: String
) {
    val title = metadata.title
    val description = metadata.description
    /**
     * A size of 0 or less passes null. For example, width 300 and height 0 gives buildUrl(image,
     * 300, null).
     */
    val cardImage = ImageUrlBuilder.buildUrl(metadata.image, width.takeIf { it > 0 }, height.takeIf { it > 0 })
    val contentType = metadata.contentType

    constructor(id: Int, width: Int, height: Int, season: AmazonPurchasingClient) :
        this(id, width, height, season.metadata!!, "series-${season.metadata.franchiseId}/episode-${season.metadata.id}")

    constructor(id: Int, width: Int, height: Int, series: SubtitleMode) :
        this(id, width, height, series.metadata!!, "series-${series.metadata.id}")
}
