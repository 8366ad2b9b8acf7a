package app.util

object PlaybackChecks {
    /** Less than a minute left counts as watched to the end. Both values are in milliseconds. */
    @JvmStatic
    fun isPlaybackFinished(position: Long, duration: Long): Boolean = duration - position < 60_000
}
