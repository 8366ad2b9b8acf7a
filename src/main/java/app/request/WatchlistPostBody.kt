/*
 * Gson writes the two ids under the keys SessionID and FranchiseID.
 */
package app.request

import com.google.gson.annotations.SerializedName

class WatchlistPostBody(
    @SerializedName("SessionID") val sessionId: String,
    @SerializedName("FranchiseID") val franchiseId: String
)
