package testing

import app.signup.SignUpPasswordViewModel
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

/** Creates a new account through the sign-up password step, which signs it in; gives the view model. */
fun signUpNewUser(password: String = "secret1", email: String = "viewer${System.nanoTime()}@example.com"): SignUpPasswordViewModel {
    StandInServer.start()
    val viewModel = SignUpPasswordViewModel(RuntimeEnvironment.getApplication())
    viewModel.email = email
    viewModel.password = password
    viewModel.submitPassword()
    // Stops at sign-in or at any reported state, so a failed sign-up returns too.
    idleWhile { !viewModel.preferences.isLoggedIn && viewModel.state.value == null }
    return viewModel
}
