/*
 * Represents one TV franchise shown in a category, built by the factory from either a preference
 * franchise or a recently watched summary. A missing id or name becomes an empty string. Identity
 * is mediaId plus category, so one franchise in Watchlist and in Favorite counts as two items.
 */
package media.catalog

import app.franchise2.PreferenceFranchise
import app.franchise2.RecentlyWatchedFranchise

class MediaTV(var mediaId: String,
              var title: String,
              var description: String?,
              var category: Category,
              var imageHorizontal: String?
) {

    companion object MediaTVFactory{
        fun fromFranchise(franchise: PreferenceFranchise, category: Category): MediaTV {
            return MediaTV(
                    franchise.franchiseId ?: "",
                    franchise.franchiseName ?: "",
                    franchise.franchiseDescription,
                    category,
                    franchise.imageHorizontal)

        }

        /**
         * The category is always Recently here.
         */
        fun fromSummary(franchise: RecentlyWatchedFranchise): MediaTV {
            return MediaTV(
                    franchise.franchiseId ?: "",
                    franchise.franchiseName ?: "",
                    franchise.franchiseDescription,
                    Category.Recently,
                    franchise.franchiseImage)
        }
    }

    enum class Category {
        Recently, Watchlist, Favorite
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        // Matches the exact class rather than using is, so a subclass instance never equals a
        // MediaTV.
        if(other == null || other::class != MediaTV::class) return false
        other as MediaTV
        return mediaId == other.mediaId && category == other.category
    }

    override fun hashCode(): Int {
        // Sums the same two fields equals compares, which keeps hashing consistent with equality.
        return mediaId.hashCode() + category.hashCode()
    }

    override fun toString(): String {
        return "MediaTV(id=$mediaId, name=$title, description=$description, category=$category, imageHorizontal=$imageHorizontal)"
    }
}
