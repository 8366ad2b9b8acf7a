package app.playback

import app.command.Command

/** A playback the host asks the home screen to carry on with. */
sealed class PlaybackState : Command {
    class Error(val categoryId: String) : PlaybackState()

    class Stream(val mediaId: String, val episodeId: String?) : PlaybackState()

    /**
     * Only Ready carries a franchise and a position to resume from.
     */
    class Ready(val mediaId: String, val episodeId: String?, val franchiseId: String, val position: Long) : PlaybackState()
}
