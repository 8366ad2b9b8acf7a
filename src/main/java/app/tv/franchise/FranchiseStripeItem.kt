/*
 * Holds the state of a franchise watch-now card: the season and episode the button points at, the
 * matching stored stream position, and whether the item resumes a movie or plays an episode. The
 * constructor and selectCurrentEpisode pick the episode from the stored positions, and
 * updatePosition lets the caller set it directly.
 */
package app.tv.franchise

import app.list.CardItem
import localization.Localization
import app.model.Episode
import app.model.FeatureFilm
import app.streamposition.StreamPosition
import com.torvenor.androidtv.R

class FranchiseStripeItem(
        val streamPositions: List<StreamPosition>,
        val film: FeatureFilm,
        val localization: Localization,
        var seasonIndex: Int = 0,
        var episodeIndex: Int = 0
) : CardItem(TelveRixPresenter()) {
    override val id: Int = R.id.franchise_stripe_watch_now

    var streamPosition: StreamPosition = StreamPosition()
    var selectedEpisode: Episode? = null
        set(value) {
            field = value
            notifyChanged()
        }
    var partiallyWatched: Boolean = false
    var resume: Boolean = false

    init {
        selectedEpisode = film.movieEpisode

        // Resume mode applies whenever the film is a movie whose episode has an id. Otherwise the
        // episode to play comes from stored positions.
        resume = selectedEpisode?.id != null
        if (resume) {
            episodeIndex = -1
            seasonIndex = -1
            streamPosition = streamPositions.find { it.episodeID == selectedEpisode?.id }
                    ?: StreamPosition()
        } else {
            selectCurrentEpisode()
        }

        // An item counts as partially watched only if it has started and has at least 60 units
        // left. For example, length 3000 and position 2950 leave 50, so it does not count.
        partiallyWatched = !(streamPosition.position <= 0 ||
                streamPosition.episodeLength - streamPosition.position < 60)
    }

    fun updatePosition(streamPosition: StreamPosition, seasonIndex: Int, episodeIndex: Int) {
        this.streamPosition = streamPosition
        this.seasonIndex = seasonIndex
        this.episodeIndex = episodeIndex
        this.resume = this.film.isMovie()
        this.partiallyWatched =
                this.streamPosition.position > 0 &&
                        this.streamPosition.episodeLength - this.streamPosition.position >= 60
        // selectedEpisode is set last because its setter notifies, and the card must see the
        // indices and flags already updated.
        this.selectedEpisode = if (this.resume) film.firstEpisode
        else this.film.seasons.getOrNull(this.seasonIndex)?.episodes?.getOrNull(this.episodeIndex)
    }

    fun selectCurrentEpisode() {
        streamPosition = streamPositions.find { it.franchiseID == this.film.id }
                ?: StreamPosition()
        if (streamPosition.episodeID.isNullOrEmpty()) {
            this.seasonIndex = 0
            this.episodeIndex = 0
            selectedEpisode = film.seasons.getOrNull(this.seasonIndex)?.episodes?.getOrNull(this.episodeIndex)
            return
        }
        
        // The loop never breaks: if several seasons hold the episode id, the last one wins, and if
        // none does, the indices keep their previous values.
        film.seasons.forEachIndexed { index, season ->
            val episodeIndex = season.episodes.indexOfFirst { it.id == streamPosition.episodeID }
            if (episodeIndex >= 0) {
                this.episodeIndex = episodeIndex
                this.seasonIndex = index
            }
        }
        
        // An almost finished episode moves on to the next one, wrapping around at the end
        if (streamPosition.episodeLength - streamPosition.position < 60
                && this.episodeIndex >= 0 && this.seasonIndex >= 0) {
            val episodeCount = film.seasons.getOrNull(this.seasonIndex)?.episodes?.size
            // Example: in a 10-episode season, index 9 becomes 10, which is past the end. The card
            // then moves to episode 0 of the next season, or of season 0 after the last season.
            if (episodeCount != null && ++this.episodeIndex > episodeCount - 1) {
                this.episodeIndex = 0
                this.seasonIndex++
                if (this.seasonIndex > film.seasons.size - 1) this.seasonIndex = 0
            }
        }
        selectedEpisode =
                film.seasons.getOrNull(this.seasonIndex)?.episodes?.getOrNull(this.episodeIndex)
        streamPosition =
                streamPositions.find { it.episodeID == this.selectedEpisode?.id }
                        ?: StreamPosition()
    }
}
