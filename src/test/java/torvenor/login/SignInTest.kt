package torvenor.login

import app.di.AppComponent2
import com.ixnevel.torvenor.AcornApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import testing.idleWhile

/** The sign-in password step, as the screen drives its view model, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private fun submit(email: String, password: String): LoginPasswordViewModel {
        val viewModel = LoginPasswordViewModel(RuntimeEnvironment.getApplication())
        viewModel.email = email
        viewModel.password.value = password
        viewModel.onUserSubmitPassword()
        idleWhile { !viewModel.preferences.isLoggedIn && viewModel.state.value == null }
        return viewModel
    }

    @Test
    fun theRightPasswordSignsTheUserIn() {
        StandInServer.start()
        val email = "reader${System.nanoTime()}@example.com"
        val graph = AcornApplication.getDataComponent() as AppComponent2.ComponentImpl
        runBlocking { graph.searchService.get().signUpByCredentials(email, "secret1") }
        val viewModel = submit(email, "secret1")
        assertTrue(viewModel.preferences.isLoggedIn)
        assertEquals(email, viewModel.preferences.userEmail)
    }

    @Test
    fun aWrongPasswordLeavesTheUserSignedOutWithAnError() {
        StandInServer.start()
        val viewModel = submit("onhold@example.com", "wrong")
        assertEquals(false, viewModel.preferences.isLoggedIn)
        assertEquals("UNAUTHORIZED", viewModel.state.value!!.message)
    }

    @Test
    fun forgotPasswordSendsTheRequestAndConfirms() {
        StandInServer.start()
        val viewModel = CarouselViewModel()
        viewModel.email.value = "onhold@example.com"
        viewModel.onSendClick()
        idleWhile { viewModel.sentEvent.value == null && viewModel.state.value == null }
        assertEquals("onhold@example.com", viewModel.sentEvent.value)
    }
}
