/*
 * Runs MainActivity from home against StandInServer and reaches each screen by pressing its
 * toolbar label. Rows are then read from the screen's carousel adapter once the given condition on
 * its categories holds. The My TV test signs up a user and posts a stream position through the app
 * graph's stream repository, then opens home again so that it loads the new progress. The
 * Spotlight tests drive paging both through the fragment's media listener and directly through
 * SpotlightViewModel, counting the pages it emits.
 */
package app.browse

import android.widget.TextView
import app.categories.CategoriesFragment
import app.home.HomeFragment
import app.di.DataComponent
import app.streamposition.PlaybackState
import app.spotlight.SpotlightFragment
import app.spotlight.SpotlightViewModel
import com.ixnevel.torvenor.AcornApplication
import com.ixnevel.torvenor.ui.MainActivity
import com.torvenor.androidtv.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import schedule.ScheduleFragment
import standin.StandInServer
import testing.carousel
import testing.idleWhile
import testing.page
import testing.press
import testing.signUpNewUser
import testing.views
import testing.dialogMessage
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog

/** Home's toolbar to Browse All, Schedule and My TV, and a paged Spotlight, against the stand-in catalogue. */
@RunWith(RobolectricTestRunner::class)
class BrowseScreensTest {
    /**
     * Starts the server before building the activity, so the activity's first loads reach it.
     */
    private fun home(): MainActivity {
        StandInServer.start()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().apply { showHome() }
    }

    @Test
    fun browseAllShowsTheGuide() {
        val activity = home()
        activity.press(activity.getString(R.string.home_page_toolbar_browse_all_button_default))
        val rows = activity.carousel<BrowseAllFragment> { it.size == 2 }.categories
        // Keyed by row title: two rows, seven series and two films.
        assertEquals(mapOf("Series" to 7, "Films" to 2), rows.associate { it.title to it.items.size })
        // Only the ending of the first item's image URL is checked, not the whole value.
        assertEquals(true, rows[0].items[0].imageUrl!!.contains("images/s1.png"))
    }

    @Test
    fun scheduleShowsItsThreeRows() {
        val activity = home()
        activity.press(activity.getString(R.string.home_page_toolbar_schedule_button_default))
        val rows = activity.carousel<ScheduleFragment> { it.size == 3 }.categories
        // Both the order of the rows and the order of ids inside each row are part of the expected
        // value.
        assertEquals(listOf(listOf("s7", "f2", "s6"), listOf("s5", "s4"), listOf("s2")), rows.map { row -> row.items.map { it.id } })
    }

    @Test
    fun myTvShowsTheEmptyWatchlistTextForANewUserThenHomeAndMyTvWhatTheyWatched() {
        StandInServer.start()
        val session = signUpNewUser().preferences.sessionId
        var activity = home()
        activity.press(activity.getString(R.string.my_tv_page_toolbar_title_default))
        val emptyText = activity.getString(R.string.error_description_dialog_empty_watchlist_default)
        // orEmpty gives no views while the page or its view is missing, so none{} stays true and
        // the wait goes on.
        idleWhile { activity.page()?.view?.let { views(it) }.orEmpty().none { it is TextView && it.isShown && it.text.toString() == emptyText } }
        assertEquals(true, activity.page() is CategoriesFragment)

        val graph = AcornApplication.getDataComponent() as DataComponent.DataComponentImpl
        // join waits for the post to finish, so the home load that follows sees the position.
        runBlocking { graph.streamRepository.get().postStreamPosition(120.0, "s3e11", session, PlaybackState.STOP).join() }
        // A new activity, so home loads its rows again with the posted progress.
        activity = home()
        // Three rows now, with recently watched first.
        val homeRows = activity.carousel<HomeFragment> { it.size == 3 }.categories
        assertEquals(activity.getString(R.string.recently_watched_default), homeRows.first().title)
        activity.press(activity.getString(R.string.my_tv_page_toolbar_title_default))
        val rows = activity.carousel<CategoriesFragment> { it.isNotEmpty() }.categories
        assertEquals(activity.getString(R.string.recently_watched_default), rows.single().title)
        assertEquals(listOf("s3"), rows.single().items.map { it.id })
    }

    @Test
    fun spotlightPagesInTheNextPageAndDropsTitlesWithoutArt() {
        val activity = home()
        activity.showCategory("spotlight", null)
        // The first page is 16 titles; choosing one within a page of the end brings the next.
        val adapter = activity.carousel<SpotlightFragment> { it.isNotEmpty() }
        // Picks the last item of the first page, with an empty category id, which is within a page
        // of the end.
        adapter.categoryMediaListener!!.onCategoryMediaSelected("", adapter.categories.single().items.last().id)
        // More than 16 items means the next page was appended to the same single row.
        activity.carousel<SpotlightFragment> { it.single().items.size > 16 }
        // 30 episodes and films with art, and one film without, which is left out
        assertEquals(30, adapter.categories.single().items.size)
    }

    @Test
    fun spotlightsRetryLoadsTheCollectionAgain() {
        val activity = home()
        activity.showCategory("nowhere", null)
        // dialogMessage waits for the error dialog shown for the unknown "nowhere" collection.
        dialogMessage()
        val first = ShadowDialog.getLatestDialog() as AlertDialog
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Retry closes the first dialog; waits until a different dialog is the latest, which means
        // the retried load failed again and showed a new one.
        idleWhile { ShadowDialog.getLatestDialog() === first }
        assertEquals(true, ShadowDialog.getLatestDialog() !== first && activity.page() is SpotlightFragment)
    }

    @Test
    fun spotlightStopsPagingAtThePageCount() {
        StandInServer.start()
        val viewModel = SpotlightViewModel()
        var pages = 0
        // Counts every emission of categoriesLiveData, which here comes once per loaded page.
        viewModel.categoriesLiveData.observeForever { pages++ }
        viewModel.load("spotlight")
        idleWhile { pages < 1 }
        // Selecting the last franchise of the current list asks for the next page.
        val chooseTheLast = { viewModel.selectMedia(viewModel.categoriesLiveData.value!!.last().franchiseID) }
        chooseTheLast()
        idleWhile { pages < 2 }
        // The second of two pages told the page count; one more, empty, page closes the paging.
        chooseTheLast()
        idleWhile { pages < 3 }
        chooseTheLast()
        // Waits up to one second for a fourth emission; the assertion then checks that the count
        // stayed at three.
        idleWhile(seconds = 1) { pages < 4 }
        assertEquals(3, pages)
    }
}
