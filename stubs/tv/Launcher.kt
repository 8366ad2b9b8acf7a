package standin

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.ixnevel.torvenor.ui.MainActivity
import com.torvenor.androidtv.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The start: the TV's part, under Robolectric. It starts the stand-in server, gives the TV its
 * provider, turns touch mode off and launches MainActivity at a TV's size from the launcher, or
 * from the link in -Dlink. Then it sends the remote's keys in -Dkeys (UP DOWN LEFT RIGHT OK BACK
 * MENU PLAY; any other word is typed into the focused field) through the top window, moving focus
 * as the framework does where no view takes a D-pad key. After each step it prints the page, the
 * shown texts and the focused view, and writes target/launcher/NN.png.
 *
 *   mvn -B test -Dtest=Launcher -Dkeys="OK DOWN OK"
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class Launcher {
    private val remote = mapOf(
        "UP" to KeyEvent.KEYCODE_DPAD_UP, "DOWN" to KeyEvent.KEYCODE_DPAD_DOWN,
        "LEFT" to KeyEvent.KEYCODE_DPAD_LEFT, "RIGHT" to KeyEvent.KEYCODE_DPAD_RIGHT,
        "OK" to KeyEvent.KEYCODE_DPAD_CENTER, "BACK" to KeyEvent.KEYCODE_BACK,
        "MENU" to KeyEvent.KEYCODE_MENU, "PLAY" to KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
    )
    private val directions = mapOf(
        KeyEvent.KEYCODE_DPAD_UP to View.FOCUS_UP, KeyEvent.KEYCODE_DPAD_DOWN to View.FOCUS_DOWN,
        KeyEvent.KEYCODE_DPAD_LEFT to View.FOCUS_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT to View.FOCUS_RIGHT
    )

    @Test
    fun launch() {
        StandInServer.start()
        val tv = TvProviderStandIn.install()
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val link = System.getProperty("link").orEmpty()
        val intent = if (link.isEmpty()) Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
            else Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle()
        show(activity, 0, if (link.isEmpty()) "launch" else "launch $link")
        System.getProperty("keys").orEmpty().split(' ').filter { it.isNotBlank() }.forEachIndexed { i, key ->
            val code = remote[key]
            if (code != null) press(activity, code) else type(activity, key)
            settle()
            show(activity, i + 1, key)
        }
        // A next-episode program has no position to resume from.
        println("Watch Next: " + tv.rows("watch_next_program").map { row ->
            val at = row.getAsInteger("last_playback_position_millis")?.let { "at ${it / 1000}s" } ?: "next"
            "${row.getAsString("title")} ${row.getAsString("episode_title")} $at"
        })
    }

    /** The window that takes the keys: the dialog on top, else the activity's. */
    private fun top(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    private fun dispatch(activity: Activity, event: KeyEvent): Boolean =
        top()?.dispatchKeyEvent(event) ?: activity.dispatchKeyEvent(event)

    private fun press(activity: Activity, code: Int) {
        val window = top()?.window ?: activity.window
        val handled = dispatch(activity, KeyEvent(KeyEvent.ACTION_DOWN, code))
        dispatch(activity, KeyEvent(KeyEvent.ACTION_UP, code))
        val direction = directions[code] ?: return
        if (handled) return
        val focused = window.decorView.findFocus()
        // With nothing focused, a D-pad key only restores the default focus and does not move it.
        if (focused == null) window.decorView.restoreDefaultFocus() else focused.focusSearch(direction)?.requestFocus(direction)
    }

    private fun type(activity: Activity, text: String) {
        KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray()).forEach { dispatch(activity, it) }
    }

    /** Runs the main looper for three seconds of the app's time, giving the server's answers time to arrive. */
    private fun settle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // idleFor advances only the looper's clock, so the real sleep gives the server's threads
        // time to answer.
        Thread.sleep(20)
    }

    private fun show(activity: MainActivity, step: Int, what: String) {
        val page = activity.supportFragmentManager.findFragmentById(R.id.main_container)
        val windows = listOf(activity.window) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!! }
        val texts = windows.flatMap { views(it.decorView) }.filterIsInstance<TextView>()
            .filter { it.isShown && it.width > 0 && it.height > 0 && it.text.isNotBlank() }.map { it.text.toString().replace('\n', ' ') }
        val focused = (top()?.window ?: activity.window).decorView.findFocus()
        println("[$step] $what -> page ${page?.javaClass?.simpleName}" + (if (windows.size > 1) " + dialog" else ""))
        println("    shows: " + texts.distinct().joinToString(" | "))
        println("    focus: " + (focused?.let { describe(it) } ?: "none"))
        val decor = activity.window.decorView
        val shot = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(shot)
        windows.forEach { window ->
            val view = window.decorView
            canvas.save()
            // Each dialog is drawn centred over the activity window rather than at its own
            // position on screen.
            canvas.translate((decor.width - view.width) / 2f, (decor.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        val file = File("target/launcher/%02d.png".format(step)).apply { parentFile!!.mkdirs() }
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("    screenshot: $file")
    }

    private fun describe(view: View): String {
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text ?: views(view).filterIsInstance<TextView>().firstOrNull { it.text.isNotBlank() }?.text
        return listOfNotNull(view.javaClass.simpleName, id, text?.let { "\"$it\"" }).joinToString(" ")
    }

    private fun views(view: View): List<View> =
        listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList())
}
