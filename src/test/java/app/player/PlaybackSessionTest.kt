package app.player

import android.graphics.Color
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.RadioGroup
import android.widget.SeekBar
import androidx.test.platform.app.InstrumentationRegistry
import android.widget.TextView
import app.di.DataComponent
import app.franchise.FranchiseFragment
import app.list.CardAdapter
import com.ixnevel.torvenor.AcornApplication
import com.ixnevel.torvenor.ui.MainActivity
import com.ixnevel.torvenor.ui.custom_view.player.AcornBrightcoveVideoView
import com.ixnevel.torvenor.ui.custom_view.player.AcornPlayerSubtitle
import com.torvenor.androidtv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
    /**
     * The concrete component gives direct access to streamRepository.
     */
    private val graph get() = AcornApplication.getDataComponent() as DataComponent.DataComponentImpl

    /** Opens series s1 and plays its first episode with the franchise screen's play button. */
    private fun watchNow(activity: MainActivity) {
        activity.openFranchise("s1", false)
        activity.carousel<FranchiseFragment> { it.isNotEmpty() }
        // The first card list on the page whose items include an episodes stripe. Clicking that
        // stripe starts playback.
        val stripe = activity.listOnPage<CardAdapter> { stripe -> stripe.items.any { it is EpisodesStripe } }
        stripe.items.first { it is EpisodesStripe }.onClick(activity)
        // The view list is rebuilt on each pass because the page changes from the franchise screen
        // to the player.
        idleWhile { (activity.page() as? PlayerFragment)?.view?.let { views(it) }?.filterIsInstance<AcornBrightcoveVideoView>()?.firstOrNull()?.isPlaying != true }
    }

    @Test
    fun playReportsThePositionMovesOnAtTheEndAndReturnsTheLastEpisode() {
        StandInServer.start()
        // Positions are fetched with this new viewer's session.
        val session = signUpNewUser().preferences.sessionId
        val tv = TvProviderStandIn.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var returned: String? = null
        // Registered before playback so the result sent when the player closes is caught. It
        // carries the episode that was playing.
        activity.supportFragmentManager.setFragmentResultListener("KEY_RESULT_CURRENT_ITEM", activity) { _, result -> returned = result.getString("KEY_EPISODE_ID") }
        watchNow(activity)
        val player = views(activity.page()!!.requireView())
        val video = player.filterIsInstance<AcornBrightcoveVideoView>().single()
        assertTrue(player.any { it is TextView && it.text.toString() == "Harbour Lights" })
        fun positions() = runBlocking { graph.streamRepository.get().fetchFranchiseStreamPositions(session, "s1").data.orEmpty() }
        idleWhile { positions().isEmpty() }
        // The first reported position is for the first episode, s1e11.
        assertEquals("s1e11", positions().single().episodeID)

        // This seeks 500 ms before the end, so playback reaches the end and moves on.
        video.seekTo(video.durationLong - 500)
        // A position for s1e12 shows that the player went on to the next episode.
        idleWhile { positions().none { it.episodeID == "s1e12" } }
        // At the end the next episode is the TV's Watch Next program, with no position to resume from.
        idleWhile { tv.rows("watch_next_program").isEmpty() }
        val next = tv.rows("watch_next_program").single()
        assertEquals("Harbour Lights S1 E2", next.getAsString("episode_title"))
        assertNull(next.getAsInteger("last_playback_position_millis"))
        // 300_000 ms is five minutes into the second episode.
        video.seekTo(300_000)
        shadowOf(Looper.getMainLooper()).idle()
        activity.close()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("s1e12", returned)
        assertTrue(activity.page() is FranchiseFragment)
        // Closing five minutes into the second episode leaves its resume row on the TV.
        idleWhile { tv.rows("watch_next_program").none { it.getAsString("episode_title") == "Harbour Lights S1 E2" } }
        // The row holds milliseconds. Dividing by 1000 gives 300 seconds, and the integer division
        // allows a few milliseconds of drift.
        assertEquals(300, tv.rows("watch_next_program").single().getAsInteger("last_playback_position_millis") / 1000)
    }

    /** Starts an episode with the remote, its keys going through MainActivity as on the TV. */
    private fun playWithTheRemote(): MainActivity {
        StandInServer.start()
        signUpNewUser()
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        // Touch mode is off before the activity exists, so D-pad focus behaves as on the TV.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { watchNow(it) }
    }

    private fun MainActivity.press(code: Int) {
        // Each key is sent as DOWN then UP, like a remote. Idling afterwards lets whatever the key
        // posted run.
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { dispatchKeyEvent(KeyEvent(it, code)) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Null when nothing in the window has focus.
     */
    private val MainActivity.focus get() = window.decorView.findFocus()

    /** The framework's focus step after a D-pad key that no view takes. */
    private fun MainActivity.move(code: Int, direction: Int) {
        press(code)
        // When nothing lies in that direction, focusSearch gives null and the focus stays put.
        focus.focusSearch(direction)?.requestFocus(direction)
    }

    /** From the hidden controls: DOWN shows them and moves on from the seek bar, DOWN to Options, OK, UP to Subtitles and OK. */
    private fun MainActivity.openSubtitles(): AcornPlayerSubtitle {
        val player = page()!!.requireView()
        // Waits for the controls to hide themselves, so the first DOWN is the key that brings them
        // back.
        idleWhile { player.findViewById<View>(R.id.brightcove_controller).isShown }
        repeat(2) { move(KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN) }
        // After the two steps, Options must hold the focus.
        assertEquals(player.findViewById<View>(R.id.acornPlayerOptionView), focus)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        move(KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP)
        assertEquals(player.findViewById<View>(R.id.menu_subtitles), focus)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        return player.findViewById<AcornPlayerSubtitle>(R.id.subtitles_layout).also { assertTrue(it.isShown) }
    }

    @Test
    fun aKeyBringsTheHiddenControlsBackToSeekAndTheirOptions() {
        val activity = playWithTheRemote()
        val player = activity.page()!!.requireView()
        val controls = player.findViewById<View>(R.id.brightcove_controller)
        // Waits for the auto-hide, so CENTER is what shows the controls again.
        idleWhile { controls.isShown }
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(controls.isShown)
        // The seek bar has the focus and steps 30 seconds.
        val seekBar = player.findViewById<SeekBar>(R.id.exo_progress)
        val progress = seekBar.progress
        activity.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        // Playback has just started, so one step forward stays inside the bar's range.
        assertEquals(progress + 30, seekBar.progress)
        // Options shows the Subtitles and Watch from the beginning buttons, and hides them again.
        val options = listOf(R.id.menu_subtitles, R.id.menu_watch_from_beginning).map { player.findViewById<View>(it) }
        assertTrue(options.none { it.isShown })
        // Each click on Options toggles both buttons.
        player.findViewById<View>(R.id.acornPlayerOptionView).performClick()
        assertTrue(options.all { it.isShown })
        player.findViewById<View>(R.id.acornPlayerOptionView).performClick()
        assertTrue(options.none { it.isShown })
    }

    @Test
    fun theSubtitlePanelKeepsTheRemoteAfterTheControlsHideAndBackClosesIt() {
        val activity = playWithTheRemote()
        val panel = activity.openSubtitles()
        val controls = activity.page()!!.requireView().findViewById<View>(R.id.brightcove_controller)
        // The controls hide on their own while the panel stays open.
        idleWhile { controls.isShown }
        // Even with the controls hidden, DOWN must land inside the panel.
        activity.move(KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN)
        assertTrue(panel.hasFocus())
        // The first BACK closes only the panel, and the video keeps playing.
        activity.press(KeyEvent.KEYCODE_BACK)
        assertTrue(!panel.isShown && activity.page() is PlayerFragment)
        assertTrue(views(activity.page()!!.requireView()).filterIsInstance<AcornBrightcoveVideoView>().single().isPlaying)
        // The second BACK leaves the player for the franchise page.
        activity.press(KeyEvent.KEYCODE_BACK)
        assertTrue(activity.page() is FranchiseFragment)
    }

    @Test
    fun aSizeAndAStyleChosenInThePanelReachTheCaptions() {
        val activity = playWithTheRemote()
        val panel = activity.openSubtitles()
        val captions = views(activity.page()!!.requireView()).filterIsInstance<AcornBrightcoveVideoView>().single().closedCaptioningView
        // Large and the first style are checked at the start, and the captions have them.
        assertEquals(R.id.subtitleSize0, panel.findViewById<RadioGroup>(R.id.subtitlesSizeGroup).checkedRadioButtonId)
        // The caption font scale is compared as a string.
        assertEquals("1.2", captions.fontScale)
        assertEquals(R.id.subtitleStyle0, panel.findViewById<RadioGroup>(R.id.subtitlesStylesGroup).checkedRadioButtonId)
        assertEquals(SubtitleStyle.SubtitleStyleZero.textColor, captions.textColor)
        // DOWN from the language reaches the first size, Smallest; then DOWN and RIGHT twice to Amber on black.
        activity.move(KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        // The first size, Smallest, sets the font scale to 0.6.
        assertEquals("0.6", captions.fontScale)
        activity.move(KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN)
        repeat(2) { activity.move(KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT) }
        assertEquals("Amber on black", (activity.focus as TextView).text)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        // Amber is rgb(255, 200, 0) text, and the window behind it turns black.
        assertEquals(Color.rgb(255, 200, 0), captions.textColor)
        assertEquals(Color.BLACK, captions.windowColor)
    }
}
