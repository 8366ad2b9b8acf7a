/*
 * Holds what a catalogue row shows for one title, built either from the row's own data or from a
 * recently watched franchise.
 */
package media.catalog

import app.franchise2.RecentlyWatchedFranchise

/**
 * A title in a catalogue row.
 */
class EpisodeSummary(
    val franchiseID: String = "",
    val titleImage: String? = null,
    @JvmField val imageUrl: String? = null,
    @JvmField val imagePath: String? = null,
    @JvmField val title: String? = null,
    @JvmField val description: String? = null
) {
    /**
     * A missing franchise id becomes an empty string, and imagePath stays null on this path.
     */
    constructor(recent: RecentlyWatchedFranchise) : this(
        franchiseID = recent.franchiseId.orEmpty(),
        titleImage = recent.franchiseImage,
        imageUrl = recent.imageHorizontal,
        title = recent.franchiseName,
        description = recent.franchiseDescription
    )
}
