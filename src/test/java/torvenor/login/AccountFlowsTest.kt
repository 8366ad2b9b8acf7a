/*
 * Drives the sign-in, forgot-password and sign-up screens of MainActivity against StandInServer.
 * It types into the page's first EditText and presses labelled controls through press. The helpers
 * reach the guest landing and then the password step for a given address; the variant without an
 * address first creates an account with signUpNewUser and logs it out. Results are read from the
 * data component's preferences, from dialogs and toasts, and from the rows that TvProviderStandIn
 * records.
 */
package torvenor.login

import android.widget.EditText
import app.blocking.AccountHoldPage
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import android.widget.TextView
import app.guest.GuestLandingFragment
import app.home.HomeFragment
import app.signup.SignUpEmailFragment
import app.signup.SignUpEmailViewModel
import app.signup.SubscribePlansFragment
import com.ixnevel.torvenor.ui.MainActivity
import com.torvenor.androidtv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import app.di.DataComponent
import com.ixnevel.torvenor.AcornApplication
import testing.dialogMessage
import testing.idleWhile
import testing.page
import testing.press
import testing.signUpNewUser
import testing.views
import standin.TvProviderStandIn
import app.streamposition.PlaybackState
import kotlinx.coroutines.runBlocking

/** Sign in, forgot password and sign up, from the guest landing through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class AccountFlowsTest {
    /**
     * A getter, so each access calls preferences.get() again instead of keeping the first result.
     */
    private val preferences get() = (AcornApplication.getDataComponent() as DataComponent.DataComponentImpl).preferences.get()

    private fun guestLanding(): MainActivity {
        StandInServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleWhile { activity.page() !is GuestLandingFragment }
        return activity
    }

    /**
     * Pages arrive asynchronously, so this waits for an EditText before typing, and only the first
     * one in tree order gets the text.
     */
    private fun MainActivity.type(text: String) {
        idleWhile { page()?.view?.let { views(it) }?.any { it is EditText } != true }
        views(page()!!.requireView()).filterIsInstance<EditText>().first().setText(text)
    }

    /** The guest landing's way to the password step for [email]. */
    private fun toThePasswordStep(email: String): MainActivity {
        // Pressing the login choice and then next with the address is expected to end on
        // SignInFragment, which is the password step.
        val activity = guestLanding()
        activity.press(activity.getString(R.string.choice_page_button_login_default))
        activity.type(email)
        activity.press(activity.getString(R.string.login_email_page_button_next_default))
        idleWhile { activity.page() !is SignInFragment }
        return activity
    }

    /** A new account, signed out again, at the password step. */
    private fun toThePasswordStep(): Pair<MainActivity, String> {
        val viewer = signUpNewUser()
        // signUpNewUser leaves the new account signed in, so it is logged out to let MainActivity
        // start at the guest landing.
        viewer.preferences.logout()
        return toThePasswordStep(viewer.email) to viewer.email
    }

    @Test
    fun signingInLandsHomeWithTheSignedInToolbarTheUserKeptAndWatchNextPublished() {
        // TvProviderStandIn is installed before signing in, so that the rows written after the
        // login are recorded.
        val tv = TvProviderStandIn.install()
        val (activity, email) = toThePasswordStep()
        // Watched on another device: signing in publishes it to the TV's Watch Next row.
        val graph = AcornApplication.getDataComponent() as DataComponent.DataComponentImpl
        // A second login opens a separate session for the same account, and that session posts a
        // stop at 300 seconds in s2e11; join waits for the post to finish before the app signs in.
        runBlocking {
            val elsewhere = graph.loginRepository.get().loginByCredentials(email, "secret1").data!!.session.id!!
            graph.streamRepository.get().postStreamPosition(300.0, "s2e11", elsewhere, PlaybackState.STOP).join()
        }
        activity.type("secret1")
        activity.press(activity.getString(R.string.login_password_page_button_log_in_default))
        idleWhile { activity.page() !is HomeFragment }
        // press waits for this toolbar label to appear, so the step checks that home shows the
        // signed-in toolbar.
        activity.press(activity.getString(R.string.my_tv_page_toolbar_title_default))
        assertTrue(preferences.isLoggedIn)
        assertEquals(email, preferences.userEmail)
        assertTrue(preferences.sessionId.isNotEmpty())
        idleWhile { tv.rows("watch_next_program").isEmpty() }
        // The row carries the series id s2, not the episode id s2e11 that was posted.
        assertEquals("s2", tv.rows("watch_next_program").single().getAsString("internal_provider_id"))
    }

    @Test
    fun aWrongPasswordShowsTheError() {
        val (activity, _) = toThePasswordStep()
        activity.type("wrong1")
        activity.press(activity.getString(R.string.login_password_page_button_log_in_default))
        // dialogMessage waits for a shown dialog and returns the latest message, and the page must
        // stay on the password step.
        assertEquals(activity.getString(R.string.error_description_something_went_wrong_text_default), dialogMessage())
        assertTrue(activity.page() is SignInFragment)
    }

    @Test
    fun signingInToAnAccountOnHoldShowsTheAccountHoldPage() {
        val activity = toThePasswordStep("onhold@example.com")
        activity.type("onhold1")
        activity.press(activity.getString(R.string.login_password_page_button_log_in_default))
        idleWhile { activity.page() !is AccountHoldPage }
        assertTrue(activity.page() is AccountHoldPage)
    }

    @Test
    fun forgotPasswordSendsTheInstructionsAndReturns() {
        val (activity, _) = toThePasswordStep()
        activity.press(activity.getString(R.string.login_password_page_button_forgot_password_default))
        idleWhile { activity.page() !is ResetPasswordFragment }
        activity.press(activity.getString(R.string.login_forgot_password_page_button_send_instructions_default))
        idleWhile { activity.page() !is SignInFragment }
        assertTrue(activity.page() is SignInFragment)
    }

    @Test
    fun signingUpChecksTheEMailAndPasswordThenReachesTheSubscribeStep() {
        val activity = guestLanding()
        // Every resumed fragment's class is recorded, so a page that is resumed and then replaced
        // before a poll could see it still counts.
        val shown = mutableListOf<Class<*>>()
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) { shown += f.javaClass }
        }, false)
        activity.press(activity.getString(R.string.choice_page_button_subscribe_default))
        // An address in the wrong form gets a toast and leaves the user on the e-mail step.
        activity.type("not-an-email")
        activity.press(activity.getString(R.string.login_email_page_button_next_default))
        assertEquals(activity.getString(R.string.sign_up_email_page_error_valid_default), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.page() is SignUpEmailFragment)

        val email = "new${System.nanoTime()}@example.com"
        activity.type(email)
        activity.press(activity.getString(R.string.login_email_page_button_next_default))
        // A five-character password is refused with the validation toast, which the next line
        // waits for.
        activity.type("12345")
        activity.press(activity.getString(R.string.sign_up_password_page_button_sign_up_default))
        idleWhile { ShadowToast.getTextOfLatestToast() != activity.getString(R.string.sign_up_password_page_error_validation_default) }
        activity.type("secret1")
        activity.press(activity.getString(R.string.sign_up_password_page_button_sign_up_default))
        idleWhile { SubscribePlansFragment::class.java !in shown }
        assertTrue(SubscribePlansFragment::class.java in shown)
        assertTrue(preferences.isLoggedIn)

        // Logging out and reopening sign-up with the address just registered is expected to end in
        // the alert dialog rather than in a new account.
        preferences.logout()
        val again = activity.apply { showSignUp() }
        again.type(email)
        again.press(again.getString(R.string.login_email_page_button_next_default))
        again.type("secret1")
        again.press(again.getString(R.string.sign_up_password_page_button_sign_up_default))
        assertEquals(again.getString(R.string.sign_up_password_page_alert_text_default), dialogMessage())
    }

    @Test
    fun bothEMailStepsRefuseAnEmptyOrInvalidAddress() {
        StandInServer.start()
        // Only the last address is valid; both view models must report INVALID_EMAIL for the other
        // two.
        for (address in listOf("", "viewer@", "viewer@example.com")) {
            val signIn = SignInEmailViewModel().apply { email.value = address; submitEmail() }
            val signUp = SignUpEmailViewModel(org.robolectric.RuntimeEnvironment.getApplication()).apply { email = address; submitEmail() }
            // One second bounds the wait, because the loop ends only on a state or a reset event
            // from the sign-in model.
            idleWhile(seconds = 1) { signIn.state.value == null && signIn.resetEvent.value == null }
            val valid = address == "viewer@example.com"
            assertEquals(if (valid) null else "INVALID_EMAIL", signIn.state.value?.message)
            assertEquals(if (valid) null else "INVALID_EMAIL", signUp.state.value?.message)
            // The sign-up model publishes the address in emailLiveData only when it is valid.
            assertEquals(if (valid) address else null, signUp.emailLiveData.value)
        }
    }
}
