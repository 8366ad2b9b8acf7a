package com.ixnevel.torvenor.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.franchise.FranchiseFragment
import com.torvenor.androidtv.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

/** A global-search suggestion's intent goes through the splash to its title's franchise screen. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @Test
    fun aSearchSuggestionOpensItsSeries() {
        StandInServer.start()
        val intent = Intent("GLOBALSEARCH", Uri.parse("torvenor://app/series-s1"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        while (activity.supportFragmentManager.findFragmentById(R.id.main_container) !is FranchiseFragment &&
            System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
        val shown = activity.supportFragmentManager.findFragmentById(R.id.main_container)
        assertTrue(shown is FranchiseFragment && shown.arguments?.getString("FRANCHISE_ID") == "s1")
    }
}
