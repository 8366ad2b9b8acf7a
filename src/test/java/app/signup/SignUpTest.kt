package app.signup

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import testing.idleWhile

/** The sign-up password step, as the screen drives its view model, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    private fun signUp(email: String, password: String): SignUpPasswordViewModel {
        StandInServer.start()
        val viewModel = SignUpPasswordViewModel(RuntimeEnvironment.getApplication())
        viewModel.email = email
        viewModel.password = password
        viewModel.submitPassword()
        idleWhile { !viewModel.preferences.isLoggedIn && viewModel.state.value == null }
        return viewModel
    }

    @Test
    fun aNewAccountIsSignedInAndTheSameEMailAgainConflicts() {
        val email = "new${System.nanoTime()}@example.com"
        val first = signUp(email, "secret1")
        assertEquals(true, first.preferences.isLoggedIn)
        first.preferences.logout()
        assertEquals("CONFLICT", signUp(email, "secret1").state.value!!.message)
    }

    @Test
    fun aFiveCharacterPasswordIsRefusedWithoutARequest() {
        val viewModel = signUp("short${System.nanoTime()}@example.com", "12345")
        assertEquals("INVALID_PASSWORD", viewModel.state.value!!.message)
        assertEquals(false, viewModel.preferences.isLoggedIn)
    }
}
