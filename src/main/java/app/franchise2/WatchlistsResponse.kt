/*
 * Gson maps the watchlists array to PreferenceFranchise, the same item type favorite lists use.
 */
package app.franchise2

import com.google.gson.annotations.SerializedName

class WatchlistsResponse(
    @SerializedName("watchlists") val list: List<PreferenceFranchise> = listOf(),
)
