/*
 * Holds the state of a franchise detail screen and exposes it as LiveData: the franchise, its
 * saved stream positions, the favorite and watchlist flags, and playback events. Set franchiseId
 * before calling fetchFranchise. fetchFranchise gets a country code, starts the positions request
 * alongside the franchise request, then publishes both together. A play request goes through
 * checkStreamEntitlement, which emits a title on titleNavigation, and through playVideo, which
 * resolves a missing URL before emitting videoToPlay. Favorite and watchlist toggles post or
 * delete on the server, then re-fetch the flag instead of setting it locally.
 */
package app.franchise

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.util.update
import app.favorites.CountryCodeConfigRepository
import app.favorites.FavoritesRepository
import app.favorites.FranchiseRepository
import app.favorites.StreamRepository
import app.favorites.SubscriptionRepository
import app.favorites.WatchlistRepository
import app.franchise2.PreferenceFranchise
import app.util.SingleLiveEvent
import app.player.PlaybackInfo
import app.player.data.Resource
import storage.Preferences
import app.streamposition.StreamPosition
import app.ui.BaseViewModel
import app.ui.StatusMessage
import com.ixnevel.torvenor.AcornApplication
import com.ixnevel.torvenor.ui.LoadingState
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import media.catalog.ContentRating
import app.model.FeatureFilm
import javax.inject.Inject

open class FranchiseDetailViewModel : BaseViewModel() {

    init {
        // Injection runs here, so every @Inject field below is set before any method can use it.
        AcornApplication.getDataComponent().inject(this@FranchiseDetailViewModel)
    }

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var streamRepository: StreamRepository

    @Inject
    lateinit var favoriteRepository: FavoritesRepository

    @Inject
    lateinit var watchlistRepository: WatchlistRepository

    @Inject
    lateinit var franchiseRepository: FranchiseRepository

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    @Inject
    lateinit var countryCodeConfigRepository: CountryCodeConfigRepository

    /**
     * While this is empty, fetchFranchise returns without doing anything.
     */
    var franchiseId: String = ""

    /**
     * fetchFranchise replaces this list wholesale, and getResumePosition searches it by episode
     * id.
     */
    var episodes: List<StreamPosition> = listOf()
        private set

    val playerParams: HashMap<String, String> = hashMapOf()

    val franchise: MutableLiveData<FeatureFilm> = MutableLiveData()
    val titleNavigation = SingleLiveEvent<Title>()
    val inWatchlist: MutableLiveData<Boolean> = MutableLiveData()
    val favorite: MutableLiveData<Boolean> = MutableLiveData()
    val videoToPlay = SingleLiveEvent<PlaybackInfo>()

    /**
     * This stays set when the entitlement check fails and is cleared only when navigation happens.
     */
    var titleToPlay: Title? = null

    var currentIndex: Int? = null

    /**
     * Yields null when the franchise has no ratings list or an empty one.
     */
    open val firstSeason: LiveData<ContentRating?> = franchise.map {
        it?.ratings?.firstOrNull()
    }

    /**
     * The title is stored before any check, so it is still available after an error. A missing
     * session reports INVALID_SESSION without calling the repository.
     */
    fun checkStreamEntitlement(titleToPlay: Title) = launch {
        val sessionId = preferences.sessionId
        this@FranchiseDetailViewModel.titleToPlay = titleToPlay
        if (sessionId.isNullOrEmpty()) {
            state.value = StatusMessage(Resource.ResourceStatus.ERROR, "INVALID_SESSION")
            return@launch
        }
        val resource = streamRepository.checkStreamEntitlement(sessionId)
        if (resource.status != Resource.ResourceStatus.SUCCESS) {
            state.value = StatusMessage(resource.status, resource.message ?: "")
            return@launch
        }

        // A null data or streaming value counts as not exceeded, so navigation proceeds.
        if (resource.data?.streaming?.exceeded == true) {
            state.value = StatusMessage(Resource.ResourceStatus.ERROR, "STREAM_LIMIT_EXCEEDED")
        } else {
            this@FranchiseDetailViewModel.titleToPlay = null
            titleNavigation.value = titleToPlay
        }
    }

    private fun isRegularFranchise(): Boolean {
        // For example, "abc_cs1" is not regular, so favorite and watchlist lookups are skipped for
        // it.
        return !franchiseId.contains("_cs")
    }

    fun isSignedIn(): Boolean = preferences.isSignedIn()

    fun favorite(add: Boolean) = launchWithState {
        if (add)
            favoriteRepository.post(preferences.sessionId, franchiseId)
        else
            favoriteRepository.delete(preferences.sessionId, franchiseId)

        // Joining keeps the refreshed flag inside the work that launchWithState wraps.
        fetchFavorite(franchiseId).join()
    }

    fun getResumePosition(episodeId: String): Int {
        // An episode missing from episodes is looked up as a default StreamPosition.
        val stream = episodes.find { it.episodeID == episodeId } ?: StreamPosition()
        if (stream.position > 0) {
            val timeRemaining = stream.episodeLength - stream.position
            // For example, length 1000 at position 950 leaves 50, so the method returns 0 and
            // playback starts over.
            if (timeRemaining >= 60) {
                if (streamRepository.shouldRequestStream(franchiseId, episodeId)) {
                    streamRepository.excludeFranchise(franchiseId)
                    // Steps back by maxItems; e.g. position 600 and 10 gives 590.
                    return stream.position - StreamRepository.maxItems
                }
                return stream.position
            }
        }

        return 0
    }

    /**
     * Returns null on a failed or empty response, and that null is passed on to the franchise
     * fetch.
     */
    private suspend fun fetchCountryCode(): String? = async {
        val resource = countryCodeConfigRepository.fetchCountryCode()
        if (resource.status != Resource.ResourceStatus.SUCCESS || resource.data == null)
            null
        else
            resource.data.countryCode
    }.await()

    private fun fetchFavorite(id: String) = launch {
        val resource = favoriteRepository.fetch(preferences.sessionId, id)
        // Leave the current favorite state untouched when the request fails
        if (resource.status == Resource.ResourceStatus.SUCCESS && resource.data != null) {
            val favoriteId = resource.data?.list?.find { it.franchiseId == franchiseId }

            // True only when the returned list has an entry whose franchiseId matches this
            // screen's franchiseId.
            favorite.value = favoriteId != null
        }
    }

    fun fetchFranchise() = launch {
        if (franchiseId.isEmpty()) {
            return@launch
        }

        if (isRegularFranchise()) {
            // These two fetches are launched without waiting for them, so they run alongside the
            // franchise request.
            fetchFavorite(franchiseId)
            fetchWatchlist(franchiseId)
        }

        val countryCode = fetchCountryCode()
        // The positions request starts before the franchise fetch but is awaited only on success,
        // so both requests overlap.
        val deferredPosition = streamPositionsAsync(franchiseId)
        val deferredFranchise = franchiseRepository.fetch(
                franchiseId,
                localizationRepository.getPreferredLanguage(),
                countryCode)

        deferredFranchise.let {
            if (it.status == Resource.ResourceStatus.SUCCESS && it.data != null) {
                // Episodes are assigned before franchise is published, so observers that react to
                // franchise already see the positions.
                episodes = deferredPosition.await()
                franchise.value = it.data
                status.value = LoadingState.Complete
            } else {
                // On failure the positions are cleared, the error is published, and an empty
                // FeatureFilm is set so observers still get a value.
                episodes = listOf()
                state.value = StatusMessage(it.status, it.message ?: "")
                status.value = LoadingState.Complete
                franchise.update(FeatureFilm())
            }
        }
    }

    private fun fetchWatchlist(id: String) = launch {
        val resource = watchlistRepository.getAll(preferences.sessionId)
        // The status check sits inside the predicate, so a failed request matches nothing and sets
        // inWatchlist to false. fetchFavorite instead leaves its flag unchanged on failure.
        val watchlistId = resource.data?.list?.find { resource.status == Resource.ResourceStatus.SUCCESS && it.franchiseId == id }

        inWatchlist.value = watchlistId != null
    }

    fun playVideo(videoData: PlaybackInfo) = launchWithState {
        // A non-empty URL means the video is already resolved, so it is emitted unchanged.
        if (!videoData.status?.url.isNullOrEmpty()) {
            // Just return videoData
            videoToPlay.value = videoData
        } else {
            // The resolved status and episodes are copied onto the same videoData before it is
            // emitted, and null episodes become an empty list.
            val resource = streamRepository.resolveVideoUrl(
                    !videoData.available,
                    videoData.title)
            val status = resource.status
            if (status == Resource.ResourceStatus.SUCCESS && resource.data != null) {
                val status = resource.data.status
                videoData.setStatus(status)
                videoData.setEpisodes(resource.data.episodes ?: listOf())
                videoToPlay.value = videoData
            } else {
                state.value = StatusMessage(resource.status, resource.message ?: "")
            }
        }
    }

    fun removeRecently() {
        launch {
            // fetchFranchise sets Complete on both outcomes, which ends this loading state.
            status.value = LoadingState.Loading
            streamRepository.deleteFranchiseStream(preferences.sessionId, franchiseId)
            fetchFranchise()
        }
    }

    private fun streamPositionsAsync(id: String) = async {
        val resource = streamRepository.fetchFranchiseStreamPositions(preferences.sessionId, id)
        // A failed positions request yields an empty list rather than an error.
        resource.data ?: listOf()
    }

    fun watchlist(add: Boolean) = launchWithState {
        // Does nothing until a franchise has loaded. Adding builds the entry from the loaded
        // franchise, while deleting needs only franchiseId.
        franchise.value?.let {
            if (add)
                watchlistRepository.post(
                        preferences.sessionId,
                        PreferenceFranchise(
                                it.franchiseId,
                                it.franchiseImage,
                                it.imageHorizontal,
                                it.franchiseDescription,
                                it.franchiseName))
            else
                watchlistRepository.delete(preferences.sessionId, franchiseId)

            fetchWatchlist(franchiseId).join()
        }
    }
}
