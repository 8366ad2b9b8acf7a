package app.franchise

import app.di.AppComponent2
import app.model.FeatureFilm
import app.streamposition.PlaybackState
import com.ixnevel.torvenor.AcornApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import testing.idleWhile

/** Choosing a title checks the account's stream limit before playback, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class StreamLimitTest {
    private val graph get() = AcornApplication.getDataComponent() as AppComponent2.ComponentImpl

    private fun chooseTitleWhilePlayingOn(devices: Int): FranchiseDetailViewModel {
        StandInServer.start()
        val email = "family${System.nanoTime()}@example.com"
        val sessions = runBlocking {
            graph.searchService.get().signUpByCredentials(email, "secret1")
            (1..devices).map { graph.historyService.get().loginByCredentials(email, "secret1").data!!.session.id!! }
        }
        runBlocking {
            sessions.forEach { graph.preferencesService.get().postStreamPosition(10.0, "s1e11", it, PlaybackState.PLAYING).join() }
        }
        val viewModel = FranchiseDetailViewModel()
        viewModel.preferences.sessionId = sessions.first()
        viewModel.checkStreamEntitlement(Title(FeatureFilm(), null, false))
        idleWhile { viewModel.state.value == null && viewModel.titleNavigation.value == null }
        return viewModel
    }

    @Test
    fun aTitleWithinTheLimitGoesOnToPlayback() {
        val viewModel = chooseTitleWhilePlayingOn(1)
        assertNull(viewModel.state.value)
        assertEquals(false, viewModel.titleNavigation.value == null)
    }

    @Test
    fun moreStreamsThanTheLimitStopPlayback() {
        val viewModel = chooseTitleWhilePlayingOn(3)
        assertEquals("STREAM_LIMIT_EXCEEDED", viewModel.state.value!!.message)
    }
}
