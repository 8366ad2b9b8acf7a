/*
 * One franchise from favorite or watch lists. Its JSON keys are capitalized except image_h, and an
 * explicit null replaces each empty-string default.
 */
package app.franchise2

import com.google.gson.annotations.SerializedName

data class PreferenceFranchise(
    @SerializedName("FranchiseID") val franchiseId: String? = "",
    @SerializedName("FranchiseImage") val franchiseImage: String? = "",
    @SerializedName("image_h") val imageHorizontal: String? = "",
    @SerializedName("FranchiseDescription") val franchiseDescription: String? = "",
    @SerializedName("FranchiseName") val franchiseName: String? = "",
)
