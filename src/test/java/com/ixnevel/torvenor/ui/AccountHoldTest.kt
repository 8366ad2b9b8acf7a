package com.ixnevel.torvenor.ui

import android.os.Looper
import app.blocking.AccountHoldPage
import app.di.AppComponent2
import com.ixnevel.torvenor.AcornApplication
import com.torvenor.androidtv.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

/** Playing a title on an account on hold: the backend answers 422 and the account-hold page shows. */
@RunWith(RobolectricTestRunner::class)
class AccountHoldTest {
    @Test
    fun aHeldAccountGetsTheAccountHoldPageWhenItPlays() {
        StandInServer.start()
        val graph = AcornApplication.getDataComponent() as AppComponent2.ComponentImpl
        val session = runBlocking { graph.historyService.get().loginByCredentials("onhold@example.com", "onhold1").data!!.session.id!! }
        graph.authStore.get().sessionId = session
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onPlaybackRequested("s1", null, "s1", 0)
        val deadline = System.currentTimeMillis() + 20_000
        while (activity.supportFragmentManager.findFragmentById(R.id.main_container) !is AccountHoldPage &&
            System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_container) is AccountHoldPage)
    }
}
