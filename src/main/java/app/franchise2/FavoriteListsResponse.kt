/*
 * Gson maps the favoritelists array to PreferenceFranchise items, and a missing key leaves the
 * empty default.
 */
package app.franchise2

import com.google.gson.annotations.SerializedName

class FavoriteListsResponse(
    @SerializedName("favoritelists") val list: List<PreferenceFranchise> = listOf(),
)
