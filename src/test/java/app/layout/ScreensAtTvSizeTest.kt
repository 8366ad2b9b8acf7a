/*
 * Walks one MainActivity, with touch mode off, through the guest landing page, home, a franchise
 * page and search. At each stop it checks that what is shown has been laid out with a height.
 * shown() collects only the visible views of the current page. Each step waits for its page and
 * views before asserting, and each showHome or openFranchise replaces what the following lookups
 * search, so the steps must stay in this order.
 */
package app.layout

import android.os.Looper
import android.widget.Button
import androidx.test.platform.app.InstrumentationRegistry
import app.franchise.FranchiseFragment
import app.guest.GuestLandingFragment
import app.home.HomeFragment
import com.ixnevel.torvenor.ui.MainActivity
import com.ixnevel.torvenor.ui.custom_view.actions.stripe.StripeView
import com.ixnevel.torvenor.ui.custom_view.home.v2.rows.RowHorizontalGridView
import com.ixnevel.torvenor.ui.custom_view.keyboard.KeyboardView
import com.torvenor.androidtv.R
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import testing.carousel
import testing.idleWhile
import testing.page
import testing.press
import testing.views
import ui.search.SearchFragment

/** At the TV's size (robolectric.properties), with no touch mode, the screens lay out what they show. */
@RunWith(RobolectricTestRunner::class)
class ScreensAtTvSizeTest {
    /**
     * requireView throws if the current page has no view yet, and page()!! throws if there is no
     * page.
     */
    private fun MainActivity.shown() = views(page()!!.requireView()).filter { it.isShown }

    @Test
    fun focusRowsButtonsAndTheSearchKeyboardShow() {
        StandInServer.start()
        // With touch mode off, requestFocus can succeed on a button that is not focusable in touch
        // mode. In touch mode such a button would refuse the focus and the assert would fail.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleWhile { activity.page() !is GuestLandingFragment }
        // The buttons come in view-tree order: the second is focused and the first is kept as the
        // unfocused reference.
        val (focused, other) = activity.shown().filterIsInstance<Button>().let { it[1] to it[0] }
        assertTrue(focused.requestFocus())
        // A different text colour shows that focus changes how the button is drawn.
        assertNotEquals(other.currentTextColor, focused.currentTextColor)

        activity.showHome()
        activity.carousel<HomeFragment> { it.size >= 2 }
        idleWhile { activity.shown().filterIsInstance<RowHorizontalGridView>().size < 2 }
        val rows = activity.shown().filterIsInstance<RowHorizontalGridView>()
        // Each row, and the first child of that row's parent, must have been measured to a
        // non-zero height.
        assertTrue(rows.all { it.height > 0 && (it.parent as android.view.ViewGroup).getChildAt(0).height > 0 })

        activity.openFranchise("s1", false)
        activity.carousel<FranchiseFragment> { it.isNotEmpty() }
        idleWhile { activity.shown().filterIsInstance<StripeView>().none { it.height > 0 } }
        assertTrue(activity.shown().filterIsInstance<RowHorizontalGridView>().all { it.height > 0 })

        activity.showHome()
        activity.press(activity.getString(R.string.home_page_toolbar_search_button_default))
        idleWhile { activity.page() !is SearchFragment || activity.page()?.view == null }
        assertTrue(activity.shown().filterIsInstance<KeyboardView>().single().height > 0)
        // The keys show the case that they type, and caps changes it.
        fun letters() = activity.shown().filterIsInstance<Button>().map { (it.transformationMethod?.getTransformation(it.text, it) ?: it.text).toString() }
        assertTrue("a" in letters() && "A" !in letters())
        activity.shown().filterIsInstance<Button>().single { it.text.toString() == "caps" }.performClick()
        // Drains the main looper so that anything the caps click posted runs before the labels are
        // read again.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("A" in letters() && "a" !in letters())
    }
}
