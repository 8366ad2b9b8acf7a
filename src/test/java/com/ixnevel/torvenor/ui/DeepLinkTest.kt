package com.ixnevel.torvenor.ui

import android.content.Intent
import testing.idleWhile
import testing.page
import android.net.Uri
import app.franchise.FranchiseFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** A global-search suggestion's intent goes through the splash to its title's franchise screen. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @Test
    fun aSearchSuggestionOpensItsSeries() {
        StandInServer.start()
        val intent = Intent("GLOBALSEARCH", Uri.parse("torvenor://app/series-s1"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idleWhile { activity.page() !is FranchiseFragment }
        val shown = activity.page()
        // The type and the FRANCHISE_ID are asserted together because idleWhile returns without
        // failing when its time runs out.
        assertTrue(shown is FranchiseFragment && shown.arguments?.getString("FRANCHISE_ID") == "s1")
    }
}
