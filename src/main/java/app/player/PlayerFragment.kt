/*
 * Runs the video player screen on top of the Brightcove player fragment. The video data from the
 * arguments goes to the view model in onCreate, and each value of the view model's video LiveData
 * then drives loadVideo. loadVideo looks the video up in a Brightcove Catalog and hands the result
 * to the custom video view. Player events bound in bindEvents become position reports (start,
 * periodic playing ticks, pause, stop), buffering spinner changes, error reports and next-episode
 * or finish decisions. onCreateView must assign baseVideoView before onViewCreated calls
 * bindEvents, and onDestroyView tears down listeners, timer and helper before the view is set to
 * null.
 */
package app.player

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.bundle.createBundle
import app.error2.Screen
import app.player.data.PlayerVideoData
import app.streamposition.PlaybackState
import app.ui.BlockingHost
import app.ui.showErrorScreen
import app.platform.PlatformServices
import com.torvenor.androidtv.R
import com.brightcove.player.appcompat.BrightcovePlayerFragment
import com.brightcove.player.captioning.BrightcoveCaptionFormat
import com.brightcove.player.config.AllocatorConfig
import com.brightcove.player.config.LoadControlConfig
import com.brightcove.player.display.ExoPlayerVideoDisplayComponent
import com.brightcove.player.edge.Catalog
import com.brightcove.player.edge.CatalogError
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventType
import com.brightcove.player.model.Video
import com.ixnevel.torvenor.AcornApplication
import com.ixnevel.torvenor.ui.custom_view.player.AcornBrightcoveVideoView
import com.ixnevel.torvenor.ui.playback.PlayerViewModel
import com.ixnevel.torvenor.ui.playback.SubtitleMode
import app.captions.PlaybackHelper
import app.captions.PlaybackHelperCallback
import app.adapters.PlayerAdapter
import app.errors.ErrorMapper
import app.analytics.SubtitleOptionsDialog
import app.report.ErrorManager
import localization.Localization
import app.util.FeatureFlags
import app.util.PlaybackChecks
import app.ui2.setVisibleOrGone
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

class PlayerFragment : BrightcovePlayerFragment(), PlaybackOptions {
    /**
     * Created on first use and scoped to this fragment through ViewModelProvider(this), so it is
     * not shared with other fragments of the activity.
     */
    private val viewModel: PlayerViewModel by lazy {
        ViewModelProvider(this).get(PlayerViewModel::class.java)
    }
    /**
     * One dialog instance lasts for the fragment's whole life; the caption chooser reshows it, and
     * onDestroyView dismisses it only while it is still added.
     */
    private val subtitleOptions = SubtitleOptionsDialog.newInstance()
    /**
     * Timer tasks run on the Timer's own background thread, so each tick is posted here to reach
     * the view and view model on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Assigned in onCreateView; buffering and play events call setProgressVisible, so they must
     * not arrive before the layout is inflated.
     */
    private lateinit var progressBar: ProgressBar
    /**
     * Found in onAttach and cleared in onDetach; every use is a safe call because the lookup can
     * end with no BlockingHost at all.
     */
    private var hostCallback: BlockingHost? = null
    /**
     * Non-null exactly while a periodic position report is scheduled; startProgressTimer relies on
     * this to avoid scheduling a second timer.
     */
    private var progressTimer: Timer? = null
    /**
     * Filled by the injection in onAttach, which runs before super.onAttach and therefore before
     * any lifecycle callback reads it.
     */
    @Inject
    lateinit var errorManager: ErrorManager
    /**
     * Created in bindEvents unless the feature flag disables it, then released and set to null in
     * onDestroyView.
     */
    private var playbackHelper: PlaybackHelper? = null

    companion object Factory {
        /**
         * Packs the data under the "video" key that onCreate reads back as a Parcelable, so both
         * keys must stay the same.
         */
        fun newInstance(videoData: PlayerVideoData) = PlayerFragment().apply {
            arguments = createBundle("video" to videoData)
        }
    }

    /**
     * The cast assumes the layout's video view is an AcornBrightcoveVideoView; the same strings go
     * to both the player and the subtitle dialog.
     */
    private fun setLocalization(localization: Localization) {
        (baseVideoView as AcornBrightcoveVideoView).setLocalization(localization)
        subtitleOptions.setLocalization(localization)
    }

    private fun reportEvent(event: Event) {
        // ErrorMapper returns null for event types that have no mapped message, and those events
        // are not reported.
        val errorMessage = ErrorMapper.fromEventType(event.type)
        if (errorMessage != null) errorManager.reportAppError(errorMessage)
    }

    private fun setProgressVisible(visible: Boolean) {
        progressBar.setVisibleOrGone(visible)
    }

    /**
     * Clears the current video, builds a listener that configures the view once the asynchronous
     * catalog lookup returns, starts that lookup with credentials chosen by video kind, and
     * attaches the analytics plugin.
     */
    private fun loadVideo(videoData: PlayerVideoData) {
        val videoID = videoData.videoId
        baseVideoView?.clear()

        val videoListener = object : VideoListener() {
            // Catalog failures are only logged here, and no error screen is shown from this path.
            override fun onError(errors: MutableList<CatalogError>) {
                super.onError(errors)
                Log.e("PlayerActivity", "onVideo: video = $errors")
            }

            override fun onVideo(video: Video) {
                Log.v("PlayerActivity", "onVideo: video = $video")

                // The lookup completes later, so the view may already be destroyed by then; in
                // that case the host is told the video is unavailable.
                if (baseVideoView == null) {
                    hostCallback?.onVideoUnavailable()
                    return
                }

                val videoView = baseVideoView as AcornBrightcoveVideoView

                // Cleared again right before adding, so only this lookup's result ends up in the
                // view.
                videoView.clear()

                // The safe call skips caption wiring when the view has no captioning view.
                videoView.closedCaptioningView?.initialize(videoView.eventEmitter, videoView)

                videoView.setSubtitleMode(viewModel.subtitleMode)

                videoView.setLanguageSubtitle(viewModel.subtitlesLanguage)

                videoView.setFilmTitle(videoData.franchiseName.orEmpty())

                videoView.add(video)

                // A position of 0 or below skips the seek, so playback begins at the start.
                if (videoData.position > 0) {
                    videoView.seekTo(videoData.position)
                }

                // The video starts on its own only when the view lifecycle is resumed; a result
                // that lands while paused leaves the video loaded but idle.
                if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    videoView.start()
                }
            }
        }

        // Non-episode videos use the messages credentials, and the feature flag picks lookup by
        // video ID or by reference ID; episode videos always use the appInfo credentials with
        // reference ID lookup.
        if (!videoData.isEpisodeVideo) {
            val accountId = PlatformServices.instance.messages.account
            val policyKey = PlatformServices.instance.messages.policy

            if (FeatureFlags.isVideoIdLookupEnabled()) {
                val catalog = Catalog(baseVideoView.eventEmitter, accountId, policyKey)

                catalog.findVideoByID(videoID, videoListener)
            } else {
                val catalog = Catalog(baseVideoView.eventEmitter, accountId, policyKey)

                catalog.findVideoByReferenceID(videoID, videoListener)
            }
        } else {
            val accountId = PlatformServices.instance.appInfo.account
            val policyKey = PlatformServices.instance.appInfo.policy

            val catalog = Catalog(baseVideoView.eventEmitter, accountId, policyKey)

            catalog.findVideoByReferenceID(videoID, videoListener)
        }

        // The analytics plugin is attached, and its options updated, only while the fragment has
        // an activity.
        activity?.let {
            viewModel.attachPlugin(
                it, PlayerAdapter(baseVideoView)
            )

            viewModel.updateYouboraOptions()
        }
    }

    /**
     * Asks the host to show a generic error title and description, each translated from its key
     * with the resource default as the fallback.
     */
    private fun showError() {
        // Before localization has loaded, the default strings are shown.
        val localization = viewModel.localization.value ?: Localization.getDefault()
        hostCallback?.showError(
            localization.translate(getString(R.string.error_title_key), getString(R.string.error_title_default)),
            localization.translate(
                getString(R.string.error_description_something_went_wrong_text_key),
                getString(R.string.error_description_something_went_wrong_text_default)
            )
        )
    }

    // Reports the playback position every 10 seconds while playing
    private fun startProgressTimer() {
        // Guards against a later DID_PLAY scheduling a second timer while one is already running.
        if (progressTimer == null) {
            progressTimer = Timer()
            // The delay of 0 makes the first report fire at once, followed by one report every
            // 10000 ms.
            progressTimer?.schedule(object : TimerTask() {
                override fun run() {
                    mainHandler.post {
                        // Covers a view that was destroyed between the tick being posted and the
                        // tick running.
                        if (baseVideoView == null) return@post
                        // Integer division turns the millisecond position into whole seconds, e.g.
                        // 65400 becomes 65.
                        viewModel.sendVideoPosition(
                            baseVideoView.currentPositionLong / 1000,
                            PlaybackState.PLAYING
                        )
                    }
                }
            }, 0, 10_000)
        }
    }

    private fun stopProgressTimer() {
        // A cancelled java.util.Timer cannot schedule again, so the field is set to null to let
        // the next start create a fresh Timer.
        progressTimer?.cancel()
        progressTimer = null
    }

    /**
     * Called through view.post, so focus is requested after the current layout pass.
     */
    private fun focusVideoView() {
        baseVideoView?.requestFocus()
    }

    private fun onVideoSet(event: Event) {
        // Every DID_SET_VIDEO reports position 0 with START, including each video loaded later
        // through loadVideo.
        viewModel.sendVideoPosition(0, PlaybackState.START)
    }

    private fun onPlayStarted(event: Event) {
        setProgressVisible(false)
        startProgressTimer()
    }

    private fun onPaused(event: Event) {
        val videoView = baseVideoView ?: return
        // Stops the periodic PLAYING reports, then sends the paused position once.
        stopProgressTimer()
        viewModel.sendVideoPosition(videoView.currentPositionLong / 1000, PlaybackState.PAUSE)
    }

    private fun onStopped(event: Event) {
        stopProgressTimer()
        val videoView = baseVideoView ?: return
        viewModel.sendVideoPosition(videoView.currentPositionLong / 1000, PlaybackState.STOP)
    }

    /**
     * Sends the final position, then plays the next episode when the view model allows it and one
     * exists, and otherwise tells the host to finish; watch-next is updated last with the
     * millisecond position and duration.
     */
    private fun onCompleted(event: Event) {
        stopProgressTimer()
        val videoView = baseVideoView ?: return
        viewModel.sendVideoPosition(videoView.currentPositionLong / 1000, PlaybackState.STOP)
        if (viewModel.shouldPlayNextEpisode() && viewModel.currentEpisode().hasNext()) {
            viewModel.playNextEpisode()
        } else {
            hostCallback?.finishPlayback()
        }
        viewModel.updateWatchNext(videoView.currentPositionLong, videoView.durationLong)
    }

    private fun onBufferingStarted(event: Event) {
        setProgressVisible(true)
    }

    private fun onBufferingCompleted(event: Event) {
        setProgressVisible(false)
    }

    private fun onPlayerError(event: Event) {
        reportEvent(event)
    }

    /**
     * Unlike a plain ERROR, which is only reported, this also shows the error screen through the
     * host.
     */
    private fun onSourceNotPlayable(event: Event) {
        reportEvent(event)
        showError()
    }

    private fun onSourceNotFound(event: Event) {
        reportEvent(event)
        showError()
    }

    /**
     * Requires baseVideoView from onCreateView and viewLifecycleOwner; registers emitter
     * listeners, observers tied to the view lifecycle, the optional playback helper and the
     * subtitle callbacks.
     */
    private fun bindEvents() {
        baseVideoView.eventEmitter.on(EventType.DID_SET_VIDEO) { onVideoSet(it) }
        baseVideoView.eventEmitter.on(EventType.DID_PLAY) { onPlayStarted(it) }
        baseVideoView.eventEmitter.on(EventType.PAUSE) { onPaused(it) }
        baseVideoView.eventEmitter.on(EventType.STOP) { onStopped(it) }
        baseVideoView.eventEmitter.on(EventType.COMPLETED) { onCompleted(it) }
        baseVideoView.eventEmitter.on(EventType.BUFFERING_STARTED) { onBufferingStarted(it) }
        baseVideoView.eventEmitter.on(EventType.BUFFERING_COMPLETED) { onBufferingCompleted(it) }
        baseVideoView.eventEmitter.on(EventType.ERROR) { onPlayerError(it) }
        baseVideoView.eventEmitter.on(EventType.SOURCE_NOT_PLAYABLE) { onSourceNotPlayable(it) }
        baseVideoView.eventEmitter.on(EventType.SOURCE_NOT_FOUND) { onSourceNotFound(it) }

        viewModel.localization.observe(viewLifecycleOwner) {
            setLocalization(it)
        }

        // The helper exists only when the flag does not disable it, so every later use goes
        // through a safe call.
        playbackHelper = if (!FeatureFlags.isPlaybackHelperDisabled()) PlaybackHelper() else null
        // The callback always reports next and previous episodes as available, and the view
        // model's playNextEpisode and playPreviousEpisode handle the actual change.
        playbackHelper?.attach(
            context = requireContext(),
            callback = object : PlaybackHelperCallback(
                baseVideoView,
                onNextEpisode = { viewModel.playNextEpisode() },
                onPreviousEpisode = { viewModel.playPreviousEpisode() },
                hasNextEpisode = { true },
                hasPreviousEpisode = { true },
                onActivityFinish = { hostCallback?.finishPlayback() }
            ) {
                // Captions on maps to ON_ALWAYS and off maps to NONE, after which the analytics
                // player mode is refreshed.
                override fun onCaptionsToggled(isEnabled: Boolean) {
                    if (isEnabled) {
                        viewModel.subtitleMode = SubtitleMode.ON_ALWAYS
                    } else {
                        viewModel.subtitleMode = SubtitleMode.NONE
                    }

                    viewModel.setAnalyticsPlayerMode()
                }
            }
        )

        viewModel.videoLiveData.observe(viewLifecycleOwner) {
            // A null video means there is nothing to play, so the host finishes playback; any
            // other value reloads the player and refreshes the helper's metadata, with the
            // franchise name used for both the title and the group id.
            if (it == null) {
                hostCallback?.finishPlayback()
                return@observe
            }

            loadVideo(it)
            playbackHelper?.setMetadata(
                channelTitle = it.franchiseName.orEmpty(),
                groupId = it.franchiseName ?: "",
                duration = it.duration.toLong()
            )
        }

        // Keeps the view's subtitle language and the analytics in step with each change to the
        // view model's language.
        viewModel.subtitlesLive.observe(viewLifecycleOwner) {
            val videoView = baseVideoView as AcornBrightcoveVideoView
            videoView.setLanguageSubtitle(it)
            viewModel.setAnalyticsSubtitles(it)
        }

        // Keeps the view's subtitle mode and the analytics player mode in step with each change to
        // the view model's mode.
        viewModel.subtitleModeLive.observe(viewLifecycleOwner) {
            val videoView = baseVideoView as AcornBrightcoveVideoView
            videoView.setSubtitleMode(it)
            viewModel.setAnalyticsPlayerMode()
        }

        (baseVideoView as AcornBrightcoveVideoView).setOnClickSubtitleLanguage(createCaptionChooser())

        subtitleOptions.setOnSubtitleChanged(createLanguageModeCallback())
    }

    /**
     * Works as a play/pause toggle: it pauses when the video is playing and can pause, and starts
     * it otherwise; it returns false only when there is no video view.
     */
    override fun isAutoplayEnabled(): Boolean {
        val videoView = baseVideoView ?: return false
        if (videoView.isPlaying && videoView.canPause()) videoView.pause() else videoView.start()
        return true
    }

    override fun isMuted(): Boolean {
        return super.isMuted()
    }

    override fun getLifecycleOwner(): Lifecycle {
        return lifecycle
    }

    override fun isFullscreenAllowed(): Boolean {
        return super.isFullscreenAllowed()
    }

    /**
     * Casting is offered only while the fragment is visible.
     */
    override fun isCastingEnabled(): Boolean {
        return isVisible
    }

    override fun isControlsVisible(): Boolean {
        return super.isControlsVisible()
    }

    override fun isLooping(): Boolean {
        return super.isLooping()
    }

    /**
     * The dialog opens only while the fragment is added, because parentFragmentManager throws when
     * it is not; the current language is empty when no caption is active or the active one is not
     * a BrightcoveCaptionFormat.
     */
    private fun createCaptionChooser(): () -> Unit = {
        val fm = if (isAdded) parentFragmentManager else null
        fm?.let {
            val videoView = baseVideoView as AcornBrightcoveVideoView

            subtitleOptions.showSubtitleOptions(
                fm,
                videoView.captionSources,
                (videoView.activeSubtitlePair?.second as? BrightcoveCaptionFormat)?.language() ?: "",
                viewModel.subtitleMode
            )
        }
    }

    /**
     * Writes mode and language back to the view model only when each differs from its current
     * value.
     */
    private fun createLanguageModeCallback(): (String, SubtitleMode) -> Unit {
        return { language, mode ->
            if (viewModel.subtitleMode != mode) {
                viewModel.subtitleMode = mode
            }

            if (viewModel.subtitlesLanguage != language) {
                viewModel.subtitlesLanguage = language
            }
        }
    }

    override fun onAttach(context: Context) {
        AcornApplication.getUiComponent().inject(this)
        super.onAttach(context)

        // Host lookup: target fragment, then parent fragments, then activity, then host
        hostCallback = targetFragment as? BlockingHost ?: run {
            var fragment: Fragment = this
            var callback: BlockingHost?
            do {
                // The loop stops at the first parent fragment that implements BlockingHost; once
                // no parent is left, the elvis returns the activity or the host as a fallback, and
                // either can be null.
                fragment = fragment.parentFragment ?: return@run activity as? BlockingHost ?: host as? BlockingHost
                callback = fragment as? BlockingHost
            } while (callback == null)
            callback
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads back the data packed by newInstance; when it is missing, the host is asked to
        // finish and told the video is unavailable, and the view model is not set up.
        val video = arguments?.getParcelable<PlayerVideoData>("video")
        if (video == null) {
            hostCallback?.finishPlayback()
            hostCallback?.onVideoUnavailable()
            return
        }

        viewModel.setupVideo(video)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_player_bc, container, false)
        progressBar = view.findViewById(R.id.progressBar)

        // The ExoPlayer load control keeps between 5000 ms and 20000 ms of media buffered, on a
        // default allocator.
        val allocatorConfig = AllocatorConfig.Builder().build()
        val loadControlConfig =
            LoadControlConfig.Builder().setAllocatorConfig(allocatorConfig).setMinBufferMs(5000)
                .setMaxBufferMs(20000).build()

        baseVideoView = view.findViewById<AcornBrightcoveVideoView>(R.id.videoView).apply {
            // Installed here and removed again with uninstall in onDestroyView.
            HdcpFallback.install(requireActivity(), this)
            setControlView(view.findViewById(R.id.brightcove_controller))
            setSubtitlesLayout(view.findViewById(R.id.subtitles_layout))
            setProgressBar(this@PlayerFragment.progressBar)
            setLanguageLabel(view.findViewById(R.id.subtitlesLanguageLabel))
            setSizeLabel(view.findViewById(R.id.subtitlesSizeLabel))
            setStyleLabel(view.findViewById(R.id.subtitlesStyleLabel))
            setLanguageButton(view.findViewById(R.id.subtitlesLanguageButton))
            setSizeRadioGrope(view.findViewById(R.id.subtitlesSizeGroup))
            setStyleRadioGrope(view.findViewById(R.id.subtitlesStylesGroup))
            // Passing null leaves the view without a MediaController, so the controller view set
            // above handles the controls.
            setMediaController(null as MediaController?)
        }

        // The cast assumes an ExoPlayer display component, and the buffer config applies to that
        // player.
        baseVideoView.videoDisplay.let {
            (it as ExoPlayerVideoDisplayComponent).setLoadControlConfig(loadControlConfig)
        }

        // Runs after baseVideoView is assigned; its return value is ignored, and the inflated
        // layout is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)

        return view
    }

    override fun onDestroyView() {
        // A stop is reported only when something has played and the duration is known, so closing
        // before playback starts sends nothing.
        if (baseVideoView != null && baseVideoView.currentPositionLong > 0 && baseVideoView.durationLong > 0) {
            viewModel.sendVideoPosition(baseVideoView.currentPositionLong / 1000, PlaybackState.STOP)
        }

        // Tells the caller which episode to focus after the player closes
        activity?.supportFragmentManager?.let {
            it.setFragmentResult(
                "KEY_RESULT_CURRENT_ITEM", Bundle().apply {
                    putString(
                        "KEY_EPISODE_ID", if (baseVideoView != null) {
                            // At position 0 or after PlaybackChecks calls playback finished, the
                            // original video id is returned; otherwise the current episode id is
                            // used, e.g. leaving partway through a later episode focuses that
                            // episode.
                            if (baseVideoView.currentPositionLong == 0L || PlaybackChecks.isPlaybackFinished(
                                    baseVideoView.currentPositionLong, baseVideoView.durationLong
                                )
                            ) {
                                viewModel.originalVideo()?.videoId
                            } else {
                                viewModel.currentEpisode().id()
                            }
                        } else {
                            viewModel.originalVideo()?.videoId
                        }
                    )
                })
        }

        // Playback, the caption click handler, the dialog, the timer, the helper, the emitter,
        // analytics and the HDCP fallback are all shut down before super.onDestroyView runs.
        baseVideoView?.stopPlayback()
        val videoView = baseVideoView as AcornBrightcoveVideoView
        videoView.setOnClickSubtitleLanguage(null)
        if (subtitleOptions.isAdded) subtitleOptions.dismissOptions()
        stopProgressTimer()
        playbackHelper?.release()
        playbackHelper = null
        videoView.eventEmitter?.disable()
        viewModel.stopAnalytics()
        HdcpFallback.uninstall(videoView)
        videoView.setMediaController(null as MediaController?)

        super.onDestroyView()

        // Set to null after super, so a late catalog result or a queued timer tick hits its null
        // check and returns.
        baseVideoView = null
    }

    override fun onDetach() {
        // Cleared so the fragment keeps no reference to the host after it detaches.
        hostCallback = null
        super.onDetach()
    }

    override fun onPause() {
        super.onPause()
        // Saves watch-next progress with the millisecond position and duration each time the
        // fragment pauses.
        viewModel.updateWatchNext(baseVideoView.currentPositionLong, baseVideoView.durationLong)
    }

    override fun onResume() {
        super.onResume()
        showErrorScreen(errorManager, Screen.PLAYER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindEvents runs here because viewLifecycleOwner and baseVideoView both exist only once
        // onCreateView has finished.
        view.post(this::focusVideoView)
        bindEvents()
    }
}
