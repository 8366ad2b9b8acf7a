/*
 * Gson maps the franchises array to RecentlyWatchedFranchise items, with an empty list by default.
 */
package app.franchise2

import com.google.gson.annotations.SerializedName

class FranchisesResponse(
    @SerializedName("franchises") val list: List<RecentlyWatchedFranchise> = listOf(),
)
