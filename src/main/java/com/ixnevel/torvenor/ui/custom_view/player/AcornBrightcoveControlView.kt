/*
 * Shows the on-screen playback controls for a Brightcove video view: a seek bar, play and pause
 * icons, position and duration text, a title, and an options row with Subtitles and Watch from the
 * beginning. Assigning eventEmitter wires up the click, seek-bar and player-event listeners.
 * DID_PLAY and DID_PAUSE flip the icons, PROGRESS and SEEK_TO move the seek bar, and
 * CAPTIONS_LANGUAGES decides whether Subtitles may appear. User drags on the seek bar are
 * throttled on a Timer thread and posted back to the UI thread as seeks. Every key event calls
 * show(), which restarts a 5-second auto-hide; the hide is kept as an uptime deadline so it
 * carries across detach and reattach.
 */
package com.ixnevel.torvenor.ui.custom_view.player

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvenor.androidtv.R
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.event.EventType
import com.brightcove.player.view.BaseVideoView
import com.ixnevel.torvenor.StyleableIds
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import localization.Localization
import app.util.formatDuration
import app.ui2.setVisibleOrGone
import logging.DebugLog
import app.util.ResourceUtils

// Marks that no hide is pending.
private const val TIME_UNSET = -9223372036854775807L

class AcornBrightcoveControlView : ConstraintLayout {

    /**
     * Posted with postDelayed and removed with removeCallbacks, so the same instance must be used
     * for both, letting a newer schedule cancel an older one.
     */
    private val hideAction: Runnable

    private val seekBar: AcornBrightcoveSeekBar
    private val optionView: AcornPlayerOptionView
    private val filmTitle: TextView
    private val playButton: AppCompatImageView
    private val pauseButton: AppCompatImageView
    private val positionText: AppCompatTextView
    private val durationText: AppCompatTextView

    private val subtitlesButton: AppCompatButton
    private val watchFromBeginningButton: AppCompatButton

    /**
     * Set to null on detach; every use goes through ?. so player calls made while it is null do
     * nothing.
     */
    var videoView: BaseVideoView? = null
    /**
     * A non-null assignment calls registerListeners each time, so onRewind must be set before
     * this: its current value is copied into the seek bar at that moment.
     */
    var eventEmitter: EventEmitter? = null
        set(value) {
            field = value
            if (value != null) registerListeners()
        }

    private var attached: Boolean = false
    /**
     * Absolute deadline on the SystemClock.uptimeMillis clock, kept even while detached so
     * onAttachedToWindow can honour the remaining time.
     */
    private var hideAtMs: Long = TIME_UNSET
    /**
     * Added to the current uptime by scheduleHide; a value of zero or less clears the deadline
     * instead of posting a hide.
     */
    private var hideTimeoutMs: Long = 5000L
    /**
     * Set from CAPTIONS_LANGUAGES; Subtitles stays gone while this is false, even when the options
     * are shown.
     */
    private var hasCaptions = false

    var onClickWatchBeginMenu: (() -> Unit)? = null
    var onClickSubtitlesMenu: (() -> Unit)? = null
    var onClickSubtitleLanguage: (() -> Unit)? = null
    var onRewind: (() -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        hideAction = Runnable { hide() }
        val typedArray =
            context.obtainStyledAttributes(attrs, StyleableIds.CONTROL_VIEW)
        // Layout resource read from index 0 of the styled attributes, with 0 as the default.
        val layoutId = typedArray.getResourceId(0, 0)

        // Inflating with attachToRoot true returns this view, so the later findViewById calls on
        // this search the same tree.
        val rootView = LayoutInflater.from(context).inflate(layoutId, this, true)
        this.seekBar = rootView.findViewById(R.id.exo_progress)
        this.optionView = rootView.findViewById(R.id.acornPlayerOptionView)
        this.filmTitle = findViewById<TextView>(R.id.titleText)
        this.playButton = findViewById<AppCompatImageView>(R.id.exo_play)
        this.pauseButton = findViewById<AppCompatImageView>(R.id.exo_pause)
        this.positionText = findViewById<AppCompatTextView>(R.id.exo_position)
        this.durationText = findViewById<AppCompatTextView>(R.id.exo_duration)
        this.subtitlesButton = findViewById<AppCompatButton>(R.id.menu_subtitles)
        this.watchFromBeginningButton = findViewById<AppCompatButton>(R.id.menu_watch_from_beginning)
        typedArray.recycle()
        // The option view reports its shown state here, and that state toggles both option
        // buttons.
        optionView.onOptionsShown = { showOptions(it) }
    }

    /** The options are the Subtitles button, while the video has captions, and Watch from the beginning. */
    private fun showOptions(shown: Boolean) {
        subtitlesButton.setVisibleOrGone(shown && hasCaptions)
        watchFromBeginningButton.setVisibleOrGone(shown)
    }

    private fun registerListeners() {
        subtitlesButton.setOnClickListener {
            onClickSubtitlesMenu?.invoke()
        }

        watchFromBeginningButton.setOnClickListener {
            videoView?.seekTo(0L)
            videoView?.start()
        }

        // Copies the current onRewind value, so a callback assigned after the emitter is set never
        // reaches the seek bar.
        seekBar.onRewind = onRewind
        // A click toggles playback: playing leads to pause, and anything else, including a null
        // videoView, leads to start.
        seekBar.setOnClickListener {
            Log.d("thiss_progress", "progress clicked - isPlaying ${videoView?.isPlaying}")
            if (videoView?.isPlaying == true) videoView?.pause()
            else videoView?.start()
            updatePlayPauseButtons()
        }

        seekBar.setOnSeekBarChangeListener(
            SeekProgressListener(
                this,
                seekBar.progressTimeUnit
            )
        )

        eventEmitter?.on(EventType.DID_PAUSE) { event ->
            updatePlayPauseButtons()
        }

        eventEmitter?.on(EventType.DID_PLAY) { event ->
            updatePlayPauseButtons()
        }

        eventEmitter?.on(EventType.PROGRESS) { event ->
            this.onPlayheadPosition(event)
        }

        eventEmitter?.on(EventType.SEEK_TO) { event ->
            this.onSeekTo(event)
        }

        eventEmitter?.on(EventType.CAPTIONS_LANGUAGES) { event ->
            hasCaptions = !(event.properties["languages"] as? List<*>).isNullOrEmpty()
            showOptions(optionView.optionsShown)
        }
    }

    internal class SeekProgressListener(
        private val controlView: AcornBrightcoveControlView,
        private val unit: TimeUnit
    ) : SeekBar.OnSeekBarChangeListener {
        /**
         * Latest seek waiting to run; each new drag replaces it, so only the newest position is
         * sought. It is written on the UI thread and cleared on the timer thread.
         */
        private var pendingRunnable: Runnable? = null
        /**
         * Wall-clock time of the last user change, used both to tell whether a timer is still
         * polling and to decide when that timer may stop.
         */
        private var lastChangeTime: Long = 0L

        override fun onStartTrackingTouch(seekBar: SeekBar?) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {

        }

        override fun onProgressChanged(
            seekBar: SeekBar?,
            progress: Int,
            fromUser: Boolean
        ) {
            if (DebugLog.isEnabled()) Log.d("thiss_bar", "onProgressChanged $progress - $fromUser")
            if (fromUser) {
                postSeek {
                    // Progress is in the seek bar's unit, seconds, so it is converted to the
                    // milliseconds seekTo takes. The timer's thread hands the seek to the UI thread.
                    controlView.post { controlView.videoView?.seekTo(unit.toMillis(progress.toLong())) }
                }
            }
            // Runs for every change, including those caused by PROGRESS and SEEK_TO, so the
            // position text follows playback as well as drags.
            controlView.positionText.text = formatDuration(progress, unit)
        }

        /**
         * A change more than 300 ms after the previous one starts a Timer that runs at once and
         * then every 300 ms. A change within 300 ms only replaces the pending runnable and
         * refreshes the timestamp, leaving the running timer to pick it up. Example: drags at 0,
         * 100 and 200 ms seek at 0 for the first and at the 300 ms tick for the 200 ms one; the
         * 600 ms tick then sees 400 ms of quiet and cancels.
         */
        fun postSeek(runnable: Runnable) {
            pendingRunnable = runnable
            val now = System.currentTimeMillis()
            if (now - lastChangeTime <= 300L) {
                lastChangeTime = now
                return
            }
            lastChangeTime = now
            val timer = Timer()
            val timerTask = SeekTimerTask(this, timer)
            timer.schedule(timerTask, 0L, 300L)
        }

        fun cancelTimer(timer: Timer) {
            timer.cancel()
        }

        internal class SeekTimerTask(
            private val progressListener: SeekProgressListener,
            private val timer: Timer
        ) : TimerTask() {
            override fun run() {
                // Runs and then clears the pending seek, so a later tick with no new change does
                // nothing.
                progressListener.pendingRunnable?.run()
                progressListener.pendingRunnable = null
                val now = System.currentTimeMillis()
                // Stops only after more than 300 ms without a change; until then the timer keeps
                // polling for a newer pending seek.
                if (now - progressListener.lastChangeTime > 300L)
                    progressListener.cancelTimer(timer)
            }
        }

    }

    private fun updatePlayPauseButtons() {
        // A null videoView counts as not playing, so the play icon shows; each branch leaves
        // exactly one of the two icons visible.
        val isPlaying = videoView?. isPlaying == true
        if(isPlaying) {
            playButton.setVisibleOrGone(false)
            pauseButton.setVisibleOrGone(true)
        } else {
            playButton.setVisibleOrGone(true)
            pauseButton.setVisibleOrGone(false)
        }
    }

    private fun onSeekTo(event: Event) {
        if (DebugLog.isEnabled()) Log.d("thiss_bar", "SEEK_TO - $event")
        // The position arrives in milliseconds and the seek bar truncates it to whole seconds,
        // e.g. 65400 becomes 65. Setting progress from code reports fromUser false, so no new seek
        // is posted.
        if (event.properties.containsKey("seekPosition")) {
            val seekPosition = event.getIntegerProperty("seekPosition").toLong()
            seekBar.setPositionDuration(seekPosition, TimeUnit.MILLISECONDS)
        }
    }

    private fun onPlayheadPosition(event: Event) {

        // Same conversion as onSeekTo, applied on each PROGRESS event so the bar advances with
        // playback.
        if (event.properties.containsKey("playheadPosition")) {
            val playheadPosition = event.getIntegerProperty("playheadPosition").toLong()
            seekBar.setPositionDuration(playheadPosition, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * The duration is in milliseconds, and the bar's max becomes whole seconds, e.g. 5400000 gives
     * 5400. Each key press then moves the bar by 30 units, i.e. 30 seconds.
     */
    fun setDuration(duration: Int) {
        seekBar.setMaxDuration(duration, TimeUnit.MILLISECONDS)
        durationText.text = formatDuration(duration, TimeUnit.MILLISECONDS)
        seekBar.setKeyIncrement(30, TimeUnit.SECONDS)
    }

    fun setFilmTitle(name: String) {
        filmTitle.text = name
    }

    fun setLocalization(local: Localization) {
        // Each label passes a key and a default, both read from string resources, to
        // Localization.getString.
        optionView.setOptions(
            local.getString(
                ResourceUtils.getString(R.string.playback_page_options_key, context),
                ResourceUtils.getString(R.string.playback_page_options_default, context)
            ),
            local.getString(
                ResourceUtils.getString(R.string.playback_page_hide_options_key, context),
                ResourceUtils.getString(R.string.playback_page_hide_options_default, context)
            )
        )

        subtitlesButton.text = local.getString(
            ResourceUtils.getString(R.string.playback_page_subtitles_key, context),
            ResourceUtils.getString(R.string.playback_page_subtitles_default, context)
        )
        watchFromBeginningButton.text = local.getString(
            ResourceUtils.getString(R.string.playback_page_watch_from_beginning_key, context),
            ResourceUtils.getString(R.string.playback_page_watch_from_beginning_default, context)
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.d("thiss_show", "onDetachedFromWindow()}")
        // With attached false, scheduleHide only records the deadline and posts nothing until
        // reattach.
        attached = false
        removeCallbacks(hideAction)

        // A null assignment does not call registerListeners; later listener calls reach videoView
        // only through ?. and so do nothing.
        eventEmitter = null
        this.videoView = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.d("thiss_show", "onAttachedToWindow()}")
        attached = true
        // Resumes a pending hide: with hideAtMs 10000 and uptime 8000, hideAction is posted for
        // 2000 ms, and a deadline already passed hides at once. Without a deadline, a visible
        // controller starts a fresh timeout.
        if (hideAtMs != TIME_UNSET) {
            val delayMs = hideAtMs - SystemClock.uptimeMillis()
            if (delayMs <= 0) {
                hide()
            } else {
                postDelayed(hideAction, delayMs)
            }
        } else if (visibility == VISIBLE) {
            scheduleHide()
        }
    }

    private fun scheduleHide() {
        if (DebugLog.isEnabled()) Log.d("thiss_key", "hideAfterTimeout() - $hideTimeoutMs")
        // Clears any earlier post so only one hide is pending at a time.
        removeCallbacks(hideAction)
        if (hideTimeoutMs > 0) {
            hideAtMs = SystemClock.uptimeMillis() + hideTimeoutMs
            if (attached) {
                if (DebugLog.isEnabled()) Log.d("thiss_key", "postDelayed() - $attached")
                postDelayed(hideAction, hideTimeoutMs)
            }
        } else {
            hideAtMs = TIME_UNSET
        }
    }

    fun show() {
        if (DebugLog.isEnabled()) Log.d(
            "thiss_key",
            "show() controller isVisible - ${visibility == View.VISIBLE} | isAttached - ${isAttachedToWindow}"
        )

        // Showing from hidden puts focus on the seek bar; an already visible controller keeps its
        // focus unless nothing inside it has focus.
        val controllerVisibleBefore = visibility == View.VISIBLE
        if (!controllerVisibleBefore) {
            setVisibleOrGone(true)
            if (DebugLog.isEnabled()) Log.d("thiss_key", "+++ setting focus to seekBar")
            seekBar.requestFocus()
        }

        val isVisible = visibility == View.VISIBLE
        if (isVisible && !hasFocus()) {
            seekBar.requestFocus()
        }

        // Each call restarts the timeout, so the controls stay up while keys keep arriving.
        scheduleHide()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Visibility is read before show(), so a MENU press on hidden controls only reveals them
        // with the seek bar focused. A press while they are visible moves focus to the option
        // view.
        if (event.keyCode == KeyEvent.KEYCODE_MENU && event.action == KeyEvent.ACTION_DOWN) {
            val isVisible = visibility == View.VISIBLE
            if(isVisible) optionView.requestFocus()
        }
        // Runs for both key down and key up of every key, and the event is still passed on to the
        // children afterwards.
        show()
        return super.dispatchKeyEvent(event)
    }

    private fun hide() {
        if (DebugLog.isEnabled()) Log.d(
            "thiss_key",
            "hide() controller isVisible - ${visibility == View.VISIBLE} | isAttached - ${isAttachedToWindow}"
        )
        // Hidden controls are left as they are, and hideAtMs stays unchanged in that case.
        if (visibility == View.VISIBLE) {
            setVisibleOrGone(false)
            removeCallbacks(hideAction)
            hideAtMs = TIME_UNSET
        }
    }
}
