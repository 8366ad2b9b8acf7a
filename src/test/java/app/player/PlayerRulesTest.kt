/*
 * Makes three independent checks under Robolectric, with ReportedDrm shadowing MediaDrm. First,
 * HdcpFallback caps the video width on a bare activity. Second, PlayerViewModel reports positions
 * to StandInServer for episode videos and not for others. Third, MainActivity shows the error
 * dialog for a video id the server has no video for.
 */
package app.player

import android.media.MediaDrm
import androidx.appcompat.app.AppCompatActivity
import app.di.DataComponent
import app.player.data.PlayerVideoData
import app.streamposition.PlaybackState
import com.brightcove.player.display.ExoPlayerVideoDisplayComponent
import com.brightcove.player.event.EventType
import com.brightcove.player.view.BaseVideoView
import com.ixnevel.torvenor.AcornApplication
import com.ixnevel.torvenor.ui.MainActivity
import com.ixnevel.torvenor.ui.playback.PlayerViewModel
import com.torvenor.androidtv.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.widget.TextView
import com.ixnevel.torvenor.ui.playback.PlaybackType
import standin.StandInServer
import testing.dialogMessage
import testing.idleWhile
import testing.signUpNewUser
import java.util.UUID

/** The player's rules: which positions are reported, the SD limit without HDCP, and an unknown video. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayerRulesTest.ReportedDrm::class])
class PlayerRulesTest {
    /** A DRM that reports the HDCP levels a test gives it. */
    @Implements(MediaDrm::class)
    class ReportedDrm {
        /**
         * The shadow's constructor does nothing, so no platform DRM object is set up for the
         * scheme.
         */
        @Implementation
        fun __constructor__(scheme: UUID) {
        }

        /**
         * getValue throws for any property missing from levels, so reading a property the test did
         * not set fails loudly.
         */
        @Implementation
        fun getPropertyString(name: String): String = levels.getValue(name)

        @Implementation
        fun release() {
        }

        companion object {
            /**
             * Shared by every MediaDrm the code creates while the shadow is active. maxWidthWith
             * replaces it before each install.
             */
            var levels = mapOf<String, String>()
        }
    }

    @Test
    fun withoutHdcpPlaybackIsLimitedToSd() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fun maxWidthWith(hdcp: String): Int {
            // The maximum level stays at HDCP-2.2 in both cases, so the two runs differ only in
            // the current level.
            ReportedDrm.levels = mapOf("hdcpLevel" to hdcp, "maxHdcpLevel" to "HDCP-2.2")
            val view = BaseVideoView(activity, null)
            HdcpFallback.install(activity, view)
            view.eventEmitter.emit(EventType.SET_SOURCE, emptyMap())
            // The width is read after the SET_SOURCE event, by which point the test expects the
            // fallback to have set its limit on the track selector.
            return (view.videoDisplay as ExoPlayerVideoDisplayComponent).trackSelector.parameters.maxVideoWidth
        }
        // With unprotected output the width is capped at 1279. With HDCP-2.2 it stays at
        // Int.MAX_VALUE, the selector's value for no limit.
        assertEquals(1279, maxWidthWith("Unprotected"))
        assertEquals(Int.MAX_VALUE, maxWidthWith("HDCP-2.2"))
    }

    @Test
    fun onlyAnEpisodeVideoHasItsPositionReported() {
        StandInServer.start()
        val session = signUpNewUser().preferences.sessionId
        val streams = (AcornApplication.getDataComponent() as DataComponent.DataComponentImpl).streamRepository.get()
        fun play(franchise: String, episode: String, isEpisode: Boolean) = PlayerViewModel(RuntimeEnvironment.getApplication()).apply {
            setupVideo(PlayerVideoData(videoId = episode, franchiseId = franchise, isEpisodeVideo = isEpisode))
            // Each view model reports a paused position of 300 for the video it was set up with.
            sendVideoPosition(300, PlaybackState.PAUSE)
        }
        play("s2", "s2e11", isEpisode = false)
        play("s1", "s1e11", isEpisode = true)
        // Waits for the s1 episode's position to appear, then expects none for s2, whose video was
        // marked as not an episode.
        idleWhile { runBlocking { streams.fetchFranchiseStreamPositions(session, "s1").data.orEmpty().isEmpty() } }
        assertEquals(emptyList<Any>(), runBlocking { streams.fetchFranchiseStreamPositions(session, "s2").data.orEmpty() })
    }

    @Test
    fun anUnknownVideoShowsThePlayersError() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.startPlayback(PlaybackInfo("nowhere", "s1", "Harbour Lights", "", "", true, "EPISODE", PlaybackType.PLAY, 0.0, false))
        // An id with no video on the server must end in the generic error text shown in the
        // dialog.
        assertEquals(activity.getString(R.string.error_description_something_went_wrong_text_default), dialogMessage())
    }
}
