package media.catalog

import app.franchise2.RecentlyWatchedFranchise

/**
 * A title in a catalogue row.
 */
class EpisodeSummary(
    val franchiseID: String = "",
    val titleImage: String? = null,
    val imageUrl: String? = null,
    val imagePath: String? = null,
    val title: String? = null,
    val description: String? = null
) {
    constructor(recent: RecentlyWatchedFranchise) : this(
        franchiseID = recent.franchiseId.orEmpty(),
        titleImage = recent.franchiseImage,
        imageUrl = recent.imageHorizontal,
        title = recent.franchiseName,
        description = recent.franchiseDescription
    )
}
