package app.player

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.SeekBar
import androidx.test.platform.app.InstrumentationRegistry
import android.widget.TextView
import app.di.AppComponent2
import app.franchise.FranchiseFragment
import app.list.CardAdapter
import com.ixnevel.torvenor.AcornApplication
import com.ixnevel.torvenor.ui.MainActivity
import com.ixnevel.torvenor.ui.custom_view.player.AcornBrightcoveVideoView
import com.torvenor.androidtv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import standin.StandInServer
import testing.carousel
import testing.idleWhile
import testing.listOnPage
import testing.page
import standin.TvProviderStandIn
import testing.signUpNewUser
import testing.views
import app.tv.franchise.FranchiseStripeItem as EpisodesStripe

/** A signed-in viewer plays an episode from its franchise screen, to the next episode and back. */
@RunWith(RobolectricTestRunner::class)
class PlaybackSessionTest {
    private val graph get() = AcornApplication.getDataComponent() as AppComponent2.ComponentImpl

    /** Opens series s1 and plays its first episode with the franchise screen's Watch now. */
    private fun watchNow(activity: MainActivity) {
        activity.openFranchise("s1", false)
        activity.carousel<FranchiseFragment> { it.isNotEmpty() }
        val stripe = activity.listOnPage<CardAdapter> { stripe -> stripe.items.any { it is EpisodesStripe } }
        stripe.items.first { it is EpisodesStripe }.onClick(activity)
        idleWhile { (activity.page() as? PlayerFragment)?.view?.let { views(it) }?.filterIsInstance<AcornBrightcoveVideoView>()?.firstOrNull()?.isPlaying != true }
    }

    @Test
    fun playReportsThePositionMovesOnAtTheEndAndReturnsTheLastEpisode() {
        StandInServer.start()
        val session = signUpNewUser().preferences.sessionId
        val tv = TvProviderStandIn.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var returned: String? = null
        activity.supportFragmentManager.setFragmentResultListener("KEY_RESULT_CURRENT_ITEM", activity) { _, result -> returned = result.getString("KEY_EPISODE_ID") }
        watchNow(activity)
        val player = views(activity.page()!!.requireView())
        val video = player.filterIsInstance<AcornBrightcoveVideoView>().single()
        assertTrue(player.any { it is TextView && it.text.toString() == "Harbour Lights" })
        fun positions() = runBlocking { graph.preferencesService.get().fetchFranchiseStreamPositions(session, "s1").data.orEmpty() }
        idleWhile { positions().isEmpty() }
        assertEquals("s1e11", positions().single().episodeID)

        video.seekTo(video.durationLong - 500)
        idleWhile { positions().none { it.episodeID == "s1e12" } }
        video.seekTo(300_000)
        shadowOf(Looper.getMainLooper()).idle()
        activity.close()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("s1e12", returned)
        assertTrue(activity.page() is FranchiseFragment)
        // Closing five minutes into the second episode leaves its resume row on the TV.
        idleWhile { tv.rows("watch_next_program").none { it.getAsString("episode_title") == "Harbour Lights S1 E2" } }
        assertEquals(300, tv.rows("watch_next_program").single().getAsInteger("last_playback_position_millis") / 1000)
    }

    @Test
    fun aKeyBringsTheHiddenControlsBackToSeekAndOpenSubtitles() {
        StandInServer.start()
        signUpNewUser()
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        watchNow(activity)
        val player = activity.page()!!.requireView()
        val controls = player.findViewById<View>(R.id.brightcove_controller)
        fun press(code: Int) = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, code)) }
        idleWhile { controls.isShown }
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(controls.isShown)
        // The seek bar has the focus and steps 30 seconds; the Subtitles button is below it.
        val seekBar = player.findViewById<SeekBar>(R.id.exo_progress)
        val progress = seekBar.progress
        press(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(progress + 30, seekBar.progress)
        val subtitles = player.findViewById<View>(R.id.menu_subtitles)
        assertEquals(subtitles, activity.window.decorView.findFocus().focusSearch(View.FOCUS_DOWN))
        assertTrue(subtitles.performClick())
        assertTrue(player.findViewById<View>(R.id.subtitles_layout).isShown)
    }
}
