package testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testing.idleWhile

/**
 * Runs the main looper, giving the stand-in server's answers time to arrive, while [waiting]
 * holds, for at most 20 seconds.
 */
fun idleWhile(waiting: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (waiting() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
}
