/*
 * Each test signs up a new viewer and opens MainActivity. It reaches the subscribe step, then
 * judges the outcome by the page shown and by the preferences from the data component. Without the
 * PlayStoreStandIn shadow the step falls back to home. With the shadow, its products, history and
 * buying fields decide what is offered and how a purchase ends. Each test therefore sets them
 * before building the activity.
 */
package app.signup

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.di.DataComponent
import app.franchise.FranchiseDetailViewModel
import app.franchise.FranchiseFragment
import app.franchise.Title
import app.home.HomeFragment
import app.player.PlayerFragment
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.myAccount.MyAccountAuthorizedViewModel
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.ixnevel.torvenor.AcornApplication
import com.ixnevel.torvenor.ui.MainActivity
import com.torvenor.androidtv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.PlayStoreStandIn
import standin.PlayStoreStandIn.Product
import testing.carousel
import testing.idleWhile
import testing.page
import testing.press
import testing.signUpNewUser
import testing.views

/** The subscribe step: without a store it ends unpaid; with the store a test sets, plans, trial and purchase. */
@RunWith(RobolectricTestRunner::class)
class SubscribeTest {
    /**
     * A getter, so each read goes to the current data component rather than one captured when the
     * test instance was made.
     */
    private val preferences get() = (AcornApplication.getDataComponent() as DataComponent.DataComponentImpl).preferences.get()

    /**
     * Two GBP products, one with a trial and one without. One test adds a USD product to check
     * that it is not offered.
     */
    private val britishStore = listOf(
        Product("torvenor_monthly_gb", "Monthly with a week free", "£4.99", "GBP"),
        Product("torvenor_monthly_gb_no_trial", "Monthly", "£4.99", "GBP")
    )

    /** A new viewer's home, from whose toolbar the subscribe step opens. */
    private fun subscribeStep(): MainActivity {
        signUpNewUser()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().apply { showHome() }
        // The button is found by its string resource, so the test follows any change of wording.
        activity.press(activity.getString(R.string.choice_page_button_subscribe_default))
        return activity
    }

    /** The plans that the subscribe step offers, once shown, without "skip this step". */
    private fun MainActivity.plans(): List<String> {
        val skip = getString(R.string.subscribe_page_text_skip_default)
        // Empty until the page is a SubscribePlansFragment with a view. Only clickable TextViews
        // count as choices.
        fun choices() = (page() as? SubscribePlansFragment)?.view?.let { views(it) }.orEmpty()
            .filter { it is TextView && it.hasOnClickListeners() }.map { (it as TextView).text.toString() }
        // The skip choice appearing marks the list as filled in. startsWith allows extra text
        // after the skip wording.
        idleWhile { choices().none { it.startsWith(skip) } }
        return choices().filter { !it.startsWith(skip) }
    }

    @Test
    fun withoutAStoreTheStepEndsAndTheViewerStaysUnpaid() {
        val activity = subscribeStep()
        idleWhile { activity.page() !is HomeFragment }
        assertTrue(activity.page() is HomeFragment)
        assertEquals(false, preferences.isPlaybackEnabled())
        // The step's loading dialog ends with it, leaving home to the remote.
        idleWhile(2) { true }
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("loading"))
    }

    @Test
    @Config(shadows = [PlayStoreStandIn::class], instrumentedPackages = [PlayStoreStandIn.BUILDER])
    fun theCountrysPlansShowWithATrialOnlyForAViewerWithNoPurchases() {
        PlayStoreStandIn.products = britishStore + Product("torvenor_monthly", "Monthly", "$5.99", "USD")
        PlayStoreStandIn.history = emptyList()
        // Each choice reads as title, two spaces, then price. With no purchase history only the
        // trial plan shows, leaving out both the no-trial GBP plan and the USD plan.
        assertEquals(listOf("Monthly with a week free  £4.99"), subscribeStep().plans())

        PlayStoreStandIn.history = listOf("torvenor_monthly_gb")
        // Once the trial product is in the history, only the plan without a trial is offered.
        assertEquals(listOf("Monthly  £4.99"), subscribeStep().plans())
    }

    @Test
    @Config(shadows = [PlayStoreStandIn::class], instrumentedPackages = [PlayStoreStandIn.BUILDER])
    fun aPurchaseIsValidatedTheWaitingTitlePlaysAndTheViewerStaysPaid() {
        PlayStoreStandIn.products = britishStore
        PlayStoreStandIn.history = emptyList()
        // OK makes the next purchase succeed; the cancel test sets USER_CANCELED instead.
        PlayStoreStandIn.buying = BillingResponseCode.OK
        signUpNewUser()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.openFranchise("s1", false)
        activity.carousel<FranchiseFragment> { it.isNotEmpty() }
        val franchise = ViewModelProvider(activity.page()!!)[FranchiseDetailViewModel::class.java]
        // Marks the first episode of the first season as the title waiting to play, which the test
        // expects to open PlayerFragment after the purchase. The 0 indices need the franchise to
        // have at least one season and one episode.
        franchise.titleToPlay = Title(franchise.franchise.value!!, franchise.franchise.value!!.seasons[0].episodes[0], false)
        activity.showNextStep()
        // Picks the first offered plan, which is the trial plan for this empty history.
        activity.press(activity.plans().first())
        idleWhile { activity.page() !is PlayerFragment }
        assertTrue(activity.page() is PlayerFragment)
        assertTrue(preferences.isPlaybackEnabled())
        // A second MainActivity plays the part of a restart. It must reach home with the paid
        // state kept.
        val restarted = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleWhile { restarted.page() !is HomeFragment }
        // After a restart the viewer is still paid, and the account page shows their e-mail.
        assertTrue(preferences.isPlaybackEnabled())
        assertTrue(MyAccountAuthorizedViewModel(restarted.application).getEmailOrNull() != null)
    }

    @Test
    @Config(shadows = [PlayStoreStandIn::class], instrumentedPackages = [PlayStoreStandIn.BUILDER])
    fun aCancelledPurchaseEndsTheStepAndChangesNothing() {
        PlayStoreStandIn.products = britishStore
        PlayStoreStandIn.history = emptyList()
        PlayStoreStandIn.buying = BillingResponseCode.USER_CANCELED
        val activity = subscribeStep()
        activity.press(activity.plans().first())
        idleWhile { activity.page() !is HomeFragment }
        assertTrue(activity.page() is HomeFragment)
        assertEquals(false, preferences.isPlaybackEnabled())
        // expiry must still be 0L, so the cancelled purchase stored no expiry.
        assertEquals(0L, preferences.expiry)
    }
}
