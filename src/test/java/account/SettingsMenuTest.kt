/*
 * Drives MainActivity from home into settings by pressing the toolbar's settings title. It then
 * moves focus along the menu's items and reads which fragment the settings page's child manager
 * holds under the "currentMenuItemFragment" tag. The second test signs up a user, opens the
 * account page, presses sign out, and checks the stored login flag, the Watch Next rows and home's
 * toolbar. Fragment transactions and loads are posted, so each step either drains the main looper
 * or waits with idleWhile before it reads.
 */
package account

import android.os.Looper
import android.view.View
import com.ixnevel.torvenor.ui.MainActivity
import com.torvenor.androidtv.R
import help.HelpFragment
import information.InformationFragment
import languages.LanguagesFragment
import legal.PrivacyPolicyFragment
import legal.TermsOfUseFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import subsettings.SubSettingsFragment
import ui.settings.SettingsFragment
import testing.idleWhile
import testing.views
import testing.page
import testing.press
import testing.signUpNewUser
import standin.TvProviderStandIn
import android.content.ContentValues
import android.widget.Button
import android.widget.TextView
import androidx.tvprovider.media.tv.TvContractCompat
import app.di.DataComponent
import app.guest.GuestLandingFragment
import com.ixnevel.torvenor.AcornApplication

/** Settings from home's toolbar: moving down the menu shows each page; a guest gets the guest account page, and a signed-in user signs out. */
@RunWith(RobolectricTestRunner::class)
class SettingsMenuTest {
    @Test
    fun eachMenuItemShowsItsPage() {
        StandInServer.start()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.showHome()
        activity.press(activity.getString(R.string.settings_page_toolbar_title_default))
        // Waits for both the fragment and its view, since the findViewById calls below need the
        // view.
        idleWhile { activity.page() !is SettingsFragment || activity.page()?.view == null }
        val settings = activity.page() as SettingsFragment
        // Runs the posted transaction that adds the first item's page, before the tag is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        // The first item's page shows at once; a pause without a stop leaves the items' listeners.
        assertEquals(MyAccountDisabledFragment::class.java, settings.childFragmentManager.findFragmentByTag("currentMenuItemFragment")?.javaClass)
        controller.pause().resume()
        // mapOf keeps insertion order: the keys are focused in this order and the classes found
        // are compared with the values in the same order.
        val pages = mapOf(
            R.id.myAcornItemTextView to MyAccountDisabledFragment::class.java,
            R.id.languagesItemTextView to LanguagesFragment::class.java,
            R.id.settingsItemTextView to SubSettingsFragment::class.java,
            R.id.helpItemTextView to HelpFragment::class.java,
            R.id.informationItemTextView to InformationFragment::class.java,
            R.id.termsItemTextView to TermsOfUseFragment::class.java,
            R.id.policyItemTextView to PrivacyPolicyFragment::class.java
        )
        val shown = pages.keys.map { id ->
            val item = settings.requireView().findViewById<View>(id)
            // Calls the item's focus listener directly rather than moving real focus; the idle
            // that follows commits the page swap.
            item.onFocusChangeListener.onFocusChange(item, true)
            shadowOf(Looper.getMainLooper()).idle()
            settings.childFragmentManager.findFragmentByTag("currentMenuItemFragment")?.javaClass
        }
        assertEquals(pages.values.toList(), shown)

        // Focusing the shown item again keeps its page as it is.
        val privacy = settings.childFragmentManager.findFragmentByTag("currentMenuItemFragment")
        val item = settings.requireView().findViewById<View>(R.id.policyItemTextView)
        item.onFocusChangeListener.onFocusChange(item, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, privacy === settings.childFragmentManager.findFragmentByTag("currentMenuItemFragment"))
    }

    @Test
    fun signingOutReturnsToTheGuestLandingAndClearsTheTvRow() {
        // Installs TvProviderStandIn so inserts through the activity's content resolver land in
        // rows that tv.rows can read back.
        val tv = TvProviderStandIn.install()
        val email = signUpNewUser().email
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.showHome()
        // Seeds one Watch Next row, so the zero count after sign-out shows that sign-out removed
        // it.
        activity.contentResolver.insert(TvContractCompat.WatchNextPrograms.CONTENT_URI, ContentValues().apply { put("internal_provider_id", "s1") })
        activity.press(activity.getString(R.string.settings_page_toolbar_title_default))
        idleWhile { activity.page() !is SettingsFragment || activity.page()?.view == null }
        val item = activity.page()!!.requireView().findViewById<View>(R.id.myAcornItemTextView)
        item.onFocusChangeListener.onFocusChange(item, true)
        // Waits until some TextView shows the signed-up email, which shows the account page has
        // loaded for this user.
        idleWhile { views(activity.page()!!.requireView()).none { it is TextView && it.text.toString() == email } }

        activity.press(activity.getString(R.string.settings_page_sign_out_default))
        idleWhile { activity.page() !is GuestLandingFragment }
        // Reads isLoggedIn straight from the app graph's preferences, not from what the screen
        // shows.
        assertEquals(false, (AcornApplication.getDataComponent() as DataComponent.DataComponentImpl).preferences.get().isLoggedIn)
        assertEquals(0, tv.rows("watch_next_program").size)
        // Home's toolbar no longer offers My TV, and offers sign-in instead.
        activity.press(activity.getString(R.string.choice_page_button_browse_default))
        activity.press(activity.getString(R.string.login_email_page_toolbar_title_default))
        assertEquals(false, views(activity.page()!!.requireView()).any { it is Button && it.text.toString() == activity.getString(R.string.my_tv_page_toolbar_title_default) })
    }
}
