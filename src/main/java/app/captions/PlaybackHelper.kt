/*
 * Connects the platform media session to playback. PlaybackHelper creates and activates a
 * MediaSession whose callbacks forward play, pause, skip, stop and the captions custom action to a
 * PlaybackHelperCallback. It also publishes title, group and duration as session metadata. attach
 * must come before setMetadata for the metadata to reach a session, and release ends the session.
 */
package app.captions

import android.content.Context
import android.media.MediaMetadata
import android.media.session.MediaSession
import com.brightcove.player.view.BaseVideoView

/**
 * What the remote's media keys do while a video plays: play, pause, next and previous episode,
 * stop, and the captions toggle.
 */
abstract class PlaybackHelperCallback(
    val videoView: BaseVideoView,
    val onNextEpisode: () -> Unit,
    val onPreviousEpisode: () -> Unit,
    val hasNextEpisode: () -> Boolean,
    val hasPreviousEpisode: () -> Boolean,
    val onActivityFinish: () -> Unit
) {
    /**
     * This is local state only and starts off. Each toggle flips it and reports the new value, so
     * the first toggle passes true.
     */
    private var captionsEnabled = false

    abstract fun onCaptionsToggled(isEnabled: Boolean)

    fun toggleCaptions() {
        captionsEnabled = !captionsEnabled
        onCaptionsToggled(captionsEnabled)
    }
}

/** The player's media session: it hands the media keys to a PlaybackHelperCallback and shows what plays. */
class PlaybackHelper {
    private var session: MediaSession? = null

    fun attach(context: Context, callback: PlaybackHelperCallback) {
        session = MediaSession(context, "Torvenor").apply {
            setCallback(object : MediaSession.Callback() {
                override fun onPlay() = callback.videoView.start()

                override fun onPause() = callback.videoView.pause()

                // When hasNextEpisode returns false, the key press is ignored.
                override fun onSkipToNext() {
                    if (callback.hasNextEpisode()) callback.onNextEpisode()
                }

                override fun onSkipToPrevious() {
                    if (callback.hasPreviousEpisode()) callback.onPreviousEpisode()
                }

                override fun onStop() = callback.onActivityFinish()

                override fun onCustomAction(action: String, extras: android.os.Bundle?) {
                    // Other custom action names are ignored.
                    if (action == ACTION_CAPTIONS) callback.toggleCaptions()
                }
            })
            // An inactive session would not receive media key events.
            isActive = true
        }
    }

    fun setMetadata(channelTitle: String, groupId: String, duration: Long) {
        session?.setMetadata(
            MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, channelTitle)
                .putString(MediaMetadata.METADATA_KEY_ALBUM, groupId)
                .putLong(MediaMetadata.METADATA_KEY_DURATION, duration)
                .build()
        )
    }

    fun release() {
        session?.release()
        // Cleared so that a later setMetadata does nothing and attach can start a new session.
        session = null
    }

    companion object {
        const val ACTION_CAPTIONS = "captions"
    }
}
