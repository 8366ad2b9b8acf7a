package com.ixnevel.torvenor.ui

import android.os.Looper
import testing.idleWhile
import android.view.View
import android.view.ViewGroup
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
        idleWhile { activity.supportFragmentManager.findFragmentById(R.id.main_container) !is GuestLandingFragment }
        val guest = activity.supportFragmentManager.findFragmentById(R.id.main_container)
        assertTrue(guest is GuestLandingFragment)

        val browse = activity.getString(R.string.choice_page_button_browse_default)
        buttons(guest!!.requireView()).first { it.text.toString() == browse }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_container) is HomeFragment)
    }

    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }
}
