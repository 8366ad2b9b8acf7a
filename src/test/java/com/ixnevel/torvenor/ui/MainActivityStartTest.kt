/*
 * Starts MainActivity as a guest and waits for GuestLandingFragment. It then clicks the Button
 * whose text matches the browse label and expects HomeFragment once the main looper has run the
 * work that the click posted.
 */
package com.ixnevel.torvenor.ui

import android.os.Looper
import testing.idleWhile
import testing.page
import testing.views
import android.widget.Button
import app.home.HomeFragment
import app.guest.GuestLandingFragment
import com.torvenor.androidtv.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {

    @Test
    fun aGuestLandsOnTheGuestPageAfterTheSplashAndBrowsesHome() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleWhile { activity.page() !is GuestLandingFragment }
        val guest = activity.page()
        assertTrue(guest is GuestLandingFragment)

        val browse = activity.getString(R.string.choice_page_button_browse_default)
        // views walks the whole fragment view tree, and first throws if no Button carries the
        // browse label.
        views(guest!!.requireView()).filterIsInstance<Button>().first { it.text.toString() == browse }.performClick()
        // idle() runs only tasks that are already due, so the switch to home must happen without
        // any delayed work.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.page() is HomeFragment)
    }
}
