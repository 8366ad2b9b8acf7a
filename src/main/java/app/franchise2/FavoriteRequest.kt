/*
 * Gson request body that serializes the session and franchise ids under the names SessionID and
 * FranchiseID.
 */
package app.franchise2

import com.google.gson.annotations.SerializedName

class FavoriteRequest(
    @SerializedName("SessionID") val session: String,
    @SerializedName("FranchiseID") val id: String
)
