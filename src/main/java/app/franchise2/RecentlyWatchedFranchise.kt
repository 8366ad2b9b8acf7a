/*
 * Same Kotlin fields as PreferenceFranchise but read from the lowercase keys id, image_s, image_h,
 * description and name.
 */
package app.franchise2

import com.google.gson.annotations.SerializedName

data class RecentlyWatchedFranchise(
    @SerializedName("id") val franchiseId: String? = "",
    @SerializedName("image_s") val franchiseImage: String? = "",
    @SerializedName("image_h") val imageHorizontal: String? = "",
    @SerializedName("description") val franchiseDescription: String? = "",
    @SerializedName("name") val franchiseName: String? = "",
)
