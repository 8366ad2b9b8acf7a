/*
 * Checks the account view model against the settings that both view models read. The settings view
 * model reports enabled only after isLoggedIn is set through the account view model's settings, so
 * the two share the same settings. The expiry text stays null until the expiration time is
 * non-zero. Signing out clears the login flag and the session id, and the preferred language
 * survives it.
 */
package account

import com.ixnevel.torvenor.ui.settings.SettingsViewModel
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.myAccount.MyAccountAuthorizedViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Locale

/** The settings screen's account page: which page, the expiry text, and signing out. */
@RunWith(RobolectricTestRunner::class)
class MyAccountTest {
    @Test
    fun theAccountPageFollowsSignInAndShowsTheExpiryDay() {
        val account = MyAccountAuthorizedViewModel(RuntimeEnvironment.getApplication())
        val settings = SettingsViewModel()
        assertEquals(false, settings.isEnabled())
        assertNull(account.getExpirationDateText())

        account.settings.isLoggedIn = true
        // An expiration time of zero still gives no expiry text, the same as no sign-in.
        account.settings.expirationTime = 0
        assertEquals(true, settings.isEnabled())
        assertNull(account.getExpirationDateText())
        // SimpleDateFormat without a set zone parses in the JVM default time zone; only the day
        // part, 05/03/2027 as dd/MM/yyyy, is expected back.
        val expiry = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).parse("05/03/2027 12:00")!!.time
        account.settings.expirationTime = expiry
        assertEquals("05/03/2027", account.getExpirationDateText())
    }

    @Test
    fun signingOutForgetsTheUserButKeepsTheLanguage() {
        val account = MyAccountAuthorizedViewModel(RuntimeEnvironment.getApplication())
        account.settings.isLoggedIn = true
        account.settings.sessionId = "session"
        account.settings.preferredLanguage = "es"
        account.logout()
        assertEquals(false, account.settings.isLoggedIn)
        // Sign-out leaves an empty session id, not null.
        assertEquals("", account.settings.sessionId)
        assertEquals("es", account.settings.preferredLanguage)
    }
}
