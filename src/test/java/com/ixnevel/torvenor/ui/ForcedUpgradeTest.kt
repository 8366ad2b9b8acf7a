/*
 * Sets the standin.minimumVersion system property to 99.0.0 and builds MainActivity. It then
 * checks that AppUpgradePage is shown, and that it is still shown after five more seconds of
 * main-looper time.
 */
package com.ixnevel.torvenor.ui

import android.os.Looper
import testing.idleWhile
import testing.page
import app.blocking.AppUpgradePage
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

/** With a server that requires a newer app, the app shows the upgrade page instead of going on. */
@RunWith(RobolectricTestRunner::class)
class ForcedUpgradeTest {
    @Test
    fun anOutdatedAppShowsTheUpgradePage() {
        StandInServer.start()
        System.setProperty("standin.minimumVersion", "99.0.0")
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            idleWhile { activity.page() !is AppUpgradePage }
            // Advancing the looper after the page appears checks that no later step replaces it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            assertTrue(activity.page() is AppUpgradePage)
        } finally {
            // System properties last for the whole JVM, so clearing this one in finally keeps
            // later tests from seeing the raised minimum.
            System.clearProperty("standin.minimumVersion")
        }
    }
}
