package com.ixnevel.torvenor.ui

import android.os.Looper
import app.guest.GuestLandingFragment
import com.torvenor.androidtv.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {

    @Test
    fun aGuestLandsOnTheGuestPageAfterTheSplash() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        while (activity.supportFragmentManager.findFragmentById(R.id.main_container) !is GuestLandingFragment &&
            System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(50)
        }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_container) is GuestLandingFragment)
    }
}
