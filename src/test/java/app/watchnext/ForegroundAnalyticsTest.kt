/*
 * Checks that bringing MainActivity to the foreground sets AnalyticsTracker.client and that
 * pausing and stopping it clears the client again. The release is awaited with idleWhile, which
 * returns without failing once its default 20 seconds run out, so a client that is never cleared
 * fails on the final assertNull rather than hanging the test.
 */
package app.watchnext

import android.net.Uri
import com.ixnevel.torvenor.ui.MainActivity
import com.ixnevel.torvenor.ui.playback.AnalyticsTracker
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.idleWhile
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class ForegroundAnalyticsTest {

    @Test
    fun foregroundStartsAnAnalyticsSessionAndBackgroundReleasesIt() {
        StandInServer.start()
        // A device creates the startup provider before the application; Robolectric on first use.
        RuntimeEnvironment.getApplication().contentResolver
            .acquireContentProviderClient(Uri.parse("content://com.torvenor.androidtv.androidx-startup"))?.close()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // setup() takes the activity through create, start and resume, so the client must already
        // exist when it returns.
        assertNotNull(AnalyticsTracker.client)
        controller.pause().stop()
        idleWhile { AnalyticsTracker.client != null }
        assertNull(AnalyticsTracker.client)
    }
}
