package app.episodes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.franchise.FranchiseDetailViewModel
import app.franchise.Title
import app.model.Episode
import app.model.FeatureFilm
import app.player.PlaybackInfo
import app.streamposition.StreamPosition

/**
 * The episode screen: the franchise screen's loading, entitlement and playback, plus the season
 * and episode that the viewer has selected.
 */
class EpisodeViewModel : FranchiseDetailViewModel() {

    private var seasonIndex = 0
    private var episodeIndex = 0
    private val selected = MutableLiveData<Episode?>()

    /** The film and the selected episode, as the screen's binding reads them. */
    val titleState: LiveData<FeatureFilm> get() = franchise
    val franchiseEpisode: LiveData<Episode?> get() = selected
    val metadata get() = firstSeason
    /** The stripe that was last chosen, to focus it again. */
    val stripePosition: Int? get() = currentIndex

    fun loadFranchise(id: String) {
        franchiseId = id
        fetchFranchise()
    }

    fun refresh() {
        // This does nothing until loadFranchise has set a non-empty id.
        if (franchiseId.isNotEmpty()) fetchFranchise()
    }

    fun featureFilm(): LiveData<FeatureFilm> = franchise
    fun streamPositions(): List<StreamPosition> = episodes
    fun selectedMediaIds(): MutableMap<String, String> = playerParams
    fun selectedSeasonIndex() = seasonIndex
    fun selectedEpisodeIndex() = episodeIndex
    fun selectedEpisode(): LiveData<Episode?> = selected
    /**
     * This reads the current value once, without observing later changes.
     */
    fun currentEpisode(): Episode? = selected.value
    fun localization() = localization
    fun statusMessage() = state
    fun loadingState() = status
    fun titleToPlay(): LiveData<Title> = titleNavigation
    fun pendingTitle(): Title? = titleToPlay
    fun playbackInfo(): LiveData<PlaybackInfo> = videoToPlay
    fun playbackOption(): LiveData<Boolean> = inWatchlist

    fun selectEpisode(season: Int, episode: Int) {
        seasonIndex = season
        episodeIndex = episode
        // getOrNull at both levels means an unloaded franchise or an out-of-range index sets the
        // selection to null, while the indices still keep the requested numbers.
        selected.value = franchise.value?.seasons?.getOrNull(season)?.episodes?.getOrNull(episode)
    }

    /**
     * Choosing a season always resets the episode to the first one, index 0.
     */
    fun selectSeason(season: Int) = selectEpisode(season, 0)

    /** Selects the episode with [id]; an id that no season holds leaves the selection as it is. */
    fun selectEpisodeById(id: String) {
        franchise.value?.seasons?.forEachIndexed { season, node ->
            val episode = node.episodes.indexOfFirst { it.id == id }
            // This return leaves selectEpisodeById from inside the inline lambda, so the first
            // season holding the id wins and later matches are never checked.
            if (episode >= 0) return selectEpisode(season, episode)
        }
    }

    fun selectSeasonById(id: String) {
        // No loaded franchise and an unknown id both give -1, so either leaves the selection
        // unchanged.
        val season = franchise.value?.seasons?.indexOfFirst { it.id == id } ?: -1
        if (season >= 0) selectSeason(season)
    }

    fun onStripeClicked(id: Int) {
        currentIndex = id
    }

    fun playTitle(title: Title) = checkStreamEntitlement(title)

    fun savedPosition(episodeId: String) = getResumePosition(episodeId)

    fun preparePlayback(playback: PlaybackInfo) = playVideo(playback)
}
