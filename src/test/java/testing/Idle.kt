package testing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper, giving the stand-in server's answers time to arrive, while [waiting]
 * holds, for at most [seconds].
 */
fun idleWhile(seconds: Int = 20, waiting: () -> Boolean) {
    val deadline = System.currentTimeMillis() + seconds * 1000L
    // Timing out only returns; callers assert afterwards.
    while (waiting() && System.currentTimeMillis() < deadline) {
        // idleFor advances the looper's clock so delayed posts run. The sleep gives real threads
        // time to deliver answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
}

/** [view] and every view inside it. */
fun views(view: View): List<View> =
    listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList())
