package app.player.data

import com.google.gson.annotations.SerializedName

/**
 * A video as the video lookup describes it: its playable source in status, and its text tracks.
 */
class StreamInfo(
    val id: String? = null,
    val name: String? = null,
    val status: Status? = null,
    @SerializedName("text_tracks") val episodes: List<Episode>? = null
) {
    /**
     * Every field here and in StreamInfo defaults to null, and text_tracks fills episodes, so
     * readers must handle missing values.
     */
    class Status(val url: String? = null, val message: String? = null, val text: String? = null)

    /** A caption track. */
    class Episode(
        val src: String? = null,
        val srclang: String? = null,
        val label: String? = null,
        val kind: String? = null
    )
}
