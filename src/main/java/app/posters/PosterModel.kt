package app.posters

/**
 * One poster of a row: its image and the franchise or media id it opens. currentTime, duration
 * (seconds) and watchedAt give the progress that a row with times shows.
 */
open class PosterModel(
    val imageUrl: String?,
    val id: String,
    currentTime: Int = 0,
    duration: Int = 0,
    val watchedAt: Long = 0
) {
    /**
     * The progress is kept in seconds, as the class comment gives; only setProgress changes it
     * after construction.
     */
    var currentTime = currentTime
        private set
    var duration = duration
        private set

    /**
     * Neither value is checked, so currentTime may exceed duration; watchedAt stays fixed.
     */
    fun setProgress(currentTime: Int, duration: Int) {
        this.currentTime = currentTime
        this.duration = duration
    }
}
