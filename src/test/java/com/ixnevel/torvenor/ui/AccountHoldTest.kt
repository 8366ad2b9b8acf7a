/*
 * Signs in the on-hold account through the data component's login repository and stores its
 * session id in preferences. It then builds MainActivity, requests playback of s1 and waits until
 * the main container holds AccountHoldPage.
 */
package com.ixnevel.torvenor.ui

import testing.idleWhile
import testing.page
import app.blocking.AccountHoldPage
import app.di.DataComponent
import com.ixnevel.torvenor.AcornApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** Playing a title on an account on hold: the backend answers 422 and the account-hold page shows. */
@RunWith(RobolectricTestRunner::class)
class AccountHoldTest {
    @Test
    fun aHeldAccountGetsTheAccountHoldPageWhenItPlays() {
        StandInServer.start()
        val graph = AcornApplication.getDataComponent() as DataComponent.DataComponentImpl
        // runBlocking waits for the login to finish, because the session id must be in preferences
        // before the activity is built; the !! calls make a failed login throw at this line.
        val session = runBlocking { graph.loginRepository.get().loginByCredentials("onhold@example.com", "onhold1").data!!.session.id!! }
        graph.preferences.get().sessionId = session
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onPlaybackRequested("s1", null, "s1", 0)
        idleWhile { activity.page() !is AccountHoldPage }
        assertTrue(activity.page() is AccountHoldPage)
    }
}
