/*
 * Holds one playback report, whose four fields Gson maps to the JSON keys EpisodeID, Position,
 * SessionID and LastKnownAction.
 */
package app.streamposition;

import com.google.gson.annotations.SerializedName;

public class PlaybackReport {
    @SerializedName("EpisodeID")
    public String episodeId;
    @SerializedName("Position")
    public Double position;
    @SerializedName("SessionID")
    public String sessionId;
    @SerializedName("LastKnownAction")
    public String lastKnownAction;
}
