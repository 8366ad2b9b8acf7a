/*
 * Holds one saved playback position with its episode and franchise details, mapped from JSON by
 * Gson through the SerializedName keys. Every property has a default, so an instance can be built
 * with no arguments.
 */
package app.streamposition

import com.google.gson.annotations.SerializedName

data class StreamPosition(
    @SerializedName("CustomerID")
    val customerID: String = "",
    @SerializedName("EpisodeDescription")
    val episodeDescription: String = "",
    @SerializedName("EpisodeID")
    val episodeID: String = "",
    @SerializedName("EpisodeImage")
    val episodeImage: String? = null,
    @SerializedName("EpisodeLength")
    val episodeLength: Int = 0,
    @SerializedName("EpisodeName")
    val episodeName: String = "",
    @SerializedName("FranchiseDescription")
    val franchiseDescription: String = "",
    @SerializedName("FranchiseID")
    val franchiseID: String = "",
    @SerializedName("FranchiseImage")
    val franchiseImage: String? = null,
    @SerializedName("SeasonImage")
    val seasonImage: String? = null,
    @SerializedName("FranchiseName")
    val franchiseName: String = "",
    @SerializedName("LastModifiedDate")
    val lastModifiedDate: Long = 0,
    @SerializedName("Position")
    val position: Int = 0,
    @SerializedName("Premium")
    val premium: Boolean = false,
    @SerializedName("Property")
    val property: String = "",
    @SerializedName("StreamPositionID")
    val streamPositionId: String = ""
) {
    /**
     * True when fewer than 60 units remain. Length 1800 and position 1750 leave 50, so the result
     * is true; position 1740 leaves 60, so it is false. The all-zero defaults also give true, as
     * does a position past the length.
     */
    val isAlmostFinished: Boolean
        get() = episodeLength - position < 60
}
