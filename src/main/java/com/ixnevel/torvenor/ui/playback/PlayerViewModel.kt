/*
 * Drives episode playback for the player screen: it holds the current PlayerVideoData, finds the
 * next and previous episodes of its franchise, and forwards positions and playback details to
 * stream, watch-next and analytics services. A video enters through setupVideo or an episode move
 * and reaches videoLiveData, and videoObserver copies it into videoData, which every lookup reads.
 * The franchise is loaded on demand under a mutex and cached until the franchise id of videoData
 * changes. After each move a background prefetch stores the next episode in pendingVideo, which
 * playNextEpisode reuses. As a lifecycle observer it also marks the paused video as checked.
 */
package com.ixnevel.torvenor.ui.playback

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import app.adapters.PlayerAdapter
import api.AnalyticsService
import app.model.Episode
import app.model.FeatureFilm
import app.favorites.FranchiseRepository
import app.favorites.StreamRepository
import androidx.lifecycle.MutableLiveData
import logging.LoggerFactory
import app.network.DeviceInfo
import app.platform.PlatformServices
import app.player.data.PlayerVideoData
import app.player.data.Resource
import qa.b_2 as Plugin
import storage.Preferences
import app.ui.BaseAndroidViewModel
import app.ui.StatusMessage
import app.watchnext.PreviewChannelManager
import app.streamposition.PlaybackState
import com.ixnevel.torvenor.AcornApplication
import com.ixnevel.torvenor.ui.LoadingState
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Locale
import javax.inject.Inject

class PlayerViewModel(application: Application) : BaseAndroidViewModel(application), LifecycleObserver {

    private val logger = LoggerFactory.getLogger(PlayerViewModel::class.java)

    @Inject
    lateinit var preferences: Preferences
    @Inject
    lateinit var streamRepository: StreamRepository
    @Inject
    lateinit var franchiseRepository: FranchiseRepository
    @Inject
    lateinit var analyticsService: AnalyticsService

    /**
     * Next episode prepared by the latest prefetch. Episode moves clear it when they use or
     * discard it, so a non-null value means the following episode is ready.
     */
    var pendingVideo: PlayerVideoData? = null
        private set
    /**
     * Cached franchise of the current video, replaced by getFeatureFilm whenever its id differs
     * from videoData.franchiseId.
     */
    private var featureFilm = FeatureFilm()
    /**
     * Guards featureFilm. The lock is not reentrant, so code holding it must not call
     * getFeatureFilm again.
     */
    private val mutex = Mutex()

    private var nextEpisodeDeferred: Deferred<PlayerVideoData?>? = null
    private var previousEpisodeDeferred: Deferred<PlayerVideoData?>? = null

    private val _subtitlesData = MutableLiveData<String>()
    val subtitlesLive = _subtitlesData as LiveData<String>

    private val _subtitleModeData = MutableLiveData<SubtitleMode>()
    val subtitleModeLive = _subtitleModeData as LiveData<SubtitleMode>

    val videoLiveData = MediatorLiveData<PlayerVideoData?>()
    /**
     * Runs for every non-null value of videoLiveData, whether set or posted, until onCleared
     * removes it. Null values leave videoData unchanged.
     */
    private val videoObserver = Observer<PlayerVideoData?> {
        if (it != null) {
            updateVideoData(it)
        }
    }
    /**
     * Assigned only through updateVideoData; all index lookups and reports read it.
     */
    var videoData: PlayerVideoData = PlayerVideoData("", "", "")
        private set

    init {
        // Injection runs before anything else because every method below uses the lateinit fields.
        AcornApplication.getDataComponent().inject(this)
        videoLiveData.observeForever(videoObserver)
    }

    private suspend fun fetchFilm(id: String): FeatureFilm {
        // Returns the film only on SUCCESS with data. Otherwise it posts the status with its
        // message, or an empty one, and returns a new default FeatureFilm instead of throwing.
        val response = franchiseRepository.fetch(id, localizationRepository.preferredLanguage)
        val film = response.data
        if (response.status == Resource.ResourceStatus.SUCCESS && film != null) {
            status.postValue(LoadingState.Complete)
            return film
        }
        state.postValue(StatusMessage(response.status, response.message ?: ""))
        status.postValue(LoadingState.Complete)
        return FeatureFilm()
    }

    private suspend fun fetchNextEpisode(franchise: FeatureFilm): Episode? {
        var seasonIndex = getSeasonIndex()
        // Example: current episode at index 4 of a season with 5 episodes gives 5, which moves to
        // index 0 of the next season. If that season does not exist, getOrNull returns null. A
        // video not found anywhere gives season -1 and also ends in null.
        var episodeIndex = getEpisodeIndex(seasonIndex) + 1
        // Past the last episode of the season: continue with the first episode of the next one
        if (seasonIndex in franchise.seasons.indices) {
            val season = franchise.seasons[seasonIndex]
            if (episodeIndex >= season.episodes.size) {
                seasonIndex++
                episodeIndex = 0
            }
        }

        val nextSeason = franchise.seasons.getOrNull(seasonIndex) ?: return null
        return nextSeason.episodes.getOrNull(episodeIndex)
    }

    /**
     * Starts the lookup as a separate coroutine and returns at once. The snapshot above keeps the
     * watchlist flag of the video current at call time. A found episode is built as AUTOPLAY and
     * also becomes pendingVideo.
     */
    private suspend fun fetchNextEpisodeAsync(): Deferred<PlayerVideoData?> {
        val videoData = this.videoData
        val featureFilm = getFeatureFilm()
        return async {
            val episode = fetchNextEpisode(featureFilm) ?: return@async null
            val playerVideoData = PlayerVideoData(episode.id,
                    featureFilm.id,
                    featureFilm.name,
                    "",
                    episode.name,
                    true,
                    episode.type,
                    PlaybackType.AUTOPLAY,
                    0,
                    0.0,
                    isWatchlisted = videoData.isWatchlisted)
            pendingVideo = playerVideoData
            return@async playerVideoData
        }.also { nextEpisodeDeferred = it }
    }

    private suspend fun fetchPreviousEpisode(franchise: FeatureFilm): Episode? {
        var seasonIndex = getSeasonIndex()
        // Example: index 0 in season 2 gives -1, which moves to the last index of season 1. At
        // season 0 the index becomes -1, getOrNull returns null, and there is no previous episode.
        var episodeIndex = getEpisodeIndex(seasonIndex) - 1

        // Before the first episode of the season: go back to the last episode of the previous one
        if (seasonIndex in franchise.seasons.indices) {
            val season = franchise.seasons[seasonIndex]
            if (episodeIndex < 0) {
                if (season.episodes.isNotEmpty()) {
                    seasonIndex--
                    episodeIndex = franchise.seasons.getOrNull(seasonIndex)?.episodes?.size?.minus(1) ?: -1
                }
            }
        }

        val previousSeason = franchise.seasons.getOrNull(seasonIndex) ?: return null
        return previousSeason.episodes.getOrNull(episodeIndex)
    }

    private suspend fun fetchPreviousEpisodeAsync(): Deferred<PlayerVideoData?> {
        val videoData = this.videoData
        val featureFilm = getFeatureFilm()
        return async {
            val episode = fetchPreviousEpisode(featureFilm) ?: return@async null
            return@async PlayerVideoData(episode.id,
                    featureFilm.id,
                    featureFilm.name,
                    "",
                    episode.name,
                    true,
                    episode.type,
                    PlaybackType.AUTOPLAY,
                    0,
                    0.0,
                    isWatchlisted = videoData.isWatchlisted)
        }.also { previousEpisodeDeferred = it }
    }

    /**
     * A negative seasonIndex triggers a fresh search by videoId. Example: an unknown videoId gives
     * season -1, getOrNull(-1) is null, so the result is -1.
     */
    private suspend fun getEpisodeIndex(seasonIndex: Int, videoId: String = videoData.videoId): Int {
        val season = if (seasonIndex >= 0) {
            seasonIndex
        } else {
            getSeasonIndex(videoId)
        }
        return getFeatureFilm().seasons.getOrNull(season)?.episodes?.indexOfFirst {
            videoId == it.id
        } ?: -1
    }

    // Loads the franchise of the current video only once, even when called concurrently
    private suspend fun getFeatureFilm() = mutex.withLock {
        if (featureFilm.id != videoData.franchiseId) {
            featureFilm = fetchFilm(videoData.franchiseId)
        }
        return@withLock featureFilm
    }

    /**
     * Index of the first season containing videoId, or -1 when none does.
     */
    private suspend fun getSeasonIndex(videoId: String = videoData.videoId): Int {
        return getFeatureFilm().seasons.indexOfFirst { season ->
            season.episodes.any { it.id == videoId }
        }
    }

    /**
     * Reads come from localizationRepository; writes also post to subtitlesLive so observers see
     * the change.
     */
    var subtitlesLanguage: String
        get() = localizationRepository.subtitleLanguage
        set(value) {
            localizationRepository.subtitleLanguage = value
            _subtitlesData.postValue(value)
        }

    /**
     * Same pattern as subtitlesLanguage, publishing through subtitleModeLive.
     */
    var subtitleMode: SubtitleMode
        get() = localizationRepository.subtitleMode
        set(value) {
            localizationRepository.subtitleMode = value
            _subtitleModeData.postValue(value)
        }

    private fun updateVideoData(data: PlayerVideoData) {
        videoData = data


        val deviceName = Build.MANUFACTURER.lowercase(Locale.getDefault())
        DeviceInfo(analyticsService,
                deviceName,
                preferences.apiKey,
                PlatformServices.instance.appInfo.getVersionName(),
                Build.VERSION.RELEASE,
                Build.MODEL,
                preferences.sessionId,
                videoData.videoSource.url,
                "http://support.brightcove.com/",
                videoData.videoId,
                videoData.videoName)

    }

    fun isGuestUser() = !preferences.isLoggedIn

    fun playNextEpisode() = launch {
        // The franchise is loaded first so the reuse check compares against the franchise of the
        // current video.
        val film = getFeatureFilm()
        // Reuse the already prepared next episode when it belongs to the loaded franchise
        val episode = if (pendingVideo != null && film.id == pendingVideo?.franchiseId) {
            pendingVideo
        } else {
            val deferred = fetchNextEpisodeAsync()
            val nextEpisode = deferred.await()
            nextEpisodeDeferred = null
            nextEpisode
        }
        if (episode != null) {
            // videoData is updated directly because the posted value reaches videoObserver only
            // later, while the prefetch below reads videoData right away.
            updateVideoData(episode)
        }
        // Cleared before the new prefetch so hasNext reports false until that prefetch finds an
        // episode.
        pendingVideo = null
        // Observers also receive null when there is no next episode.
        videoLiveData.postValue(episode)
        fetchNextEpisodeAsync()
    }

    fun playPreviousEpisode() = launch {
        // The previous episode is never cached, so it is always looked up fresh.
        val deferred = fetchPreviousEpisodeAsync()
        val episode = deferred.await()
        previousEpisodeDeferred = null
        if (episode != null) {
            updateVideoData(episode)
        }
        // Drops the next episode prepared for the old position; the prefetch below prepares one
        // for the new episode.
        pendingVideo = null
        videoLiveData.postValue(episode)
        fetchNextEpisodeAsync()
    }

    fun stopAnalytics() {
        AnalyticsTracker.stop()
    }

    /**
     * Posts only with a non-empty session, for episode videos, and for positions of zero or more.
     * The position is sent as a Double.
     */
    fun sendVideoPosition(position: Long, action: PlaybackState) {
        val sessionId = preferences.sessionId
        if (!sessionId.isNullOrEmpty() && videoData.isEpisodeVideo) {
            if (position >= 0) {
                launch {
                    streamRepository.postStreamPosition(position.toDouble(), videoData.videoId, preferences.sessionId, action)
                }
            }
        }
    }

    /** The episode playing: its id, and whether the next one is ready to follow. */
    inner class CurrentEpisode {
        fun id(): String = videoData.videoId

        fun hasNext(): Boolean = pendingVideo != null
    }

    private var firstVideo: PlayerVideoData? = null

    fun currentEpisode() = CurrentEpisode()

    /** The video the player was opened with, before any move to another episode. */
    fun originalVideo() = firstVideo

    /** Episodes move on to the next one at their end; other videos end the playback. */
    fun shouldPlayNextEpisode() = videoData.isEpisodeVideo

    /**
     * Only the first call records firstVideo. setValue reaches videoObserver at once, so videoData
     * is current before the prefetch runs.
     */
    fun setupVideo(videoData: PlayerVideoData) {
        if (firstVideo == null) firstVideo = videoData
        this.videoLiveData.value = videoData
        launch {
            fetchNextEpisodeAsync()
        }
    }

    /**
     * Removes the forever observer and the tracker listener set by attachPlugin, which holds the
     * activity and adapter.
     */
    override fun onCleared() {
        super.onCleared()
        AnalyticsTracker.clearListener()
        videoLiveData.removeObserver(videoObserver)
    }

    fun attachPlugin(activity: Activity, adapter: PlayerAdapter) {
        // The activity and adapter are handed to the plugin only when the tracker reports that it
        // is ready.
        AnalyticsTracker.setListener(object : AnalyticsTracker.TrackerListener {
            override fun onTrackerReady(plugin: Plugin) {
                plugin.setActivity(activity)
                plugin.setAdapter(adapter)
            }
        })
    }

    fun updateWatchNext(position: Long, duration: Long) {
        if (!PreviewChannelManager.isEnabled()) {
            return
        }

        // A zero or negative duration cannot give progress, so nothing is reported.
        if (duration <= 0) {
            return
        }

        val contentType = videoData.contentType
        // Trailers are skipped, matched case-insensitively anywhere in the content type.
        if (contentType?.lowercase(Locale.ROOT)?.contains("trailer") == true) {
            return
        }

        // Example: position 0 with duration 1200 is reported as position 1200, which places the
        // video at its end.
        val currentPosition = if (position > 0) {
            position
        } else {
            duration
        }

        val application: Context? = getApplication<AcornApplication>()
        // The video is read now: a move to the next episode may change it before the work below runs.
        val videoId = videoData.videoId
        launch(Dispatchers.IO) {

            // Runs on the IO dispatcher; the franchise and indices are computed there for the
            // captured videoId.
            val featureFilm = getFeatureFilm()
            val appContext: Context = application ?: return@launch

            val seasonIndex = getSeasonIndex(videoId)

            val franchise = with(PreviewChannelManager) { PreviewChannelManager.Franchise.toFranchise(featureFilm) }
            val episode = PreviewChannelManager.CurrentVideo(videoId,
                    seasonIndex,
                    getEpisodeIndex(seasonIndex, videoId),
                    duration,
                    currentPosition,
                isMovie = featureFilm.seasons.size == 1 && featureFilm.seasons[0].episodes.size == 1)

            PreviewChannelManager.reportProgress(appContext, franchise, episode)
        }
    }

    /**
     * Marks the video held in videoLiveData as checked; before the first video is set, nothing
     * happens.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    internal fun onPause() {
        logger.log("onPause called")
        val videoData = videoLiveData.value
        if (videoData != null) {
            streamRepository.markEpisodeChecked(videoData.videoId)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    internal fun onResume() {
        logger.log("OnResume called")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    internal fun onStart() {
        logger.log("onStart called")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    internal fun onStop() {
        logger.log("onStop called")
    }

    fun setAnalyticsSubtitles(subtitles: String) {
        AnalyticsTracker.setSubtitles(subtitles)
    }

    fun setAnalyticsPlayerMode() {
        // The label comes from the stored subtitle mode, not from subtitleModeLive.
        AnalyticsTracker.setPlayerMode(subtitleMode.label)
    }

    /**
     * The indices come from the franchise lookup, so an episode not found there is reported with
     * index -1.
     */
    fun updateYouboraOptions() = launch {
        val video = videoData

        val seasonIndex = getSeasonIndex()
        val episodeIndex = getEpisodeIndex(seasonIndex)
        AnalyticsTracker.reportVideoStart(
                video.franchiseName,
                video.videoSource,
                video.videoId,
                video.contentType,
                video.videoName,
                video.seasonName,
                episodeIndex,
                preferences.sessionId,
                preferences.isLoggedIn,
                video.playbackType,
                preferences.userName,
                preferences.profileName,
                video.isWatchlisted,
                preferences.userEmail.orEmpty(),
                preferences.customerId.orEmpty(),
                subtitleMode.label)
    }
}
