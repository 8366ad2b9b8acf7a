/*
 * Exercises SearchFragment inside MainActivity. Typing into its first EditText fills a carousel
 * whose rows are read through the carousel helper. Choosing an item through the adapter's
 * mediaSelectListener opens a franchise or an episode screen. The last test also sets the
 * PlaylistViewModel results directly, to check the rows built from answers that contain a null
 * list.
 */
package ui.search

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.ixnevel.torvenor.ui.MainActivity
import com.torvenor.androidtv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration
import com.google.gson.Gson
import androidx.lifecycle.ViewModelProvider
import media.catalog.SearchResult
import testing.idleWhile
import testing.views
import testing.carousel
import testing.page
import testing.press

/** From home's toolbar to the search screen, where typing part of a name shows the series. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    @Test
    fun typingPartOfANameShowsTheSeries() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // showHome is called directly before the toolbar's search button is pressed; the wait also
        // needs the fragment's view, because its EditText is looked up next.
        activity.showHome()
        activity.press(activity.getString(R.string.home_page_toolbar_search_button_default))
        idleWhile { activity.page() !is SearchFragment || activity.page()?.view == null }

        val screen = activity.page()!!.requireView()
        all<EditText>(screen).first().setText("harb")
        val adapter = activity.carousel<SearchFragment> { it.isNotEmpty() }
        assertEquals(listOf("s1"), adapter.categories.first().items.map { it.id })

        // The selection goes through the adapter's listener instead of a key press.
        adapter.mediaSelectListener!!.onMediaSelected("s1")
        idleWhile { activity.page() !is app.franchise.FranchiseFragment }
        assertEquals("s1", activity.page()!!.arguments?.getString("FRANCHISE_ID"))
    }

    @Test
    fun choosingAFoundEpisodeOpensItsEpisodeScreen() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // commitNow puts SearchFragment in the main container at once, which skips home and its
        // toolbar.
        activity.supportFragmentManager.beginTransaction().replace(R.id.main_container, SearchFragment.create()).commitNow()
        val screen = activity.page()!!.requireView()
        all<EditText>(screen).first().setText("harb")
        val adapter = activity.carousel<SearchFragment> { it.size > 1 }
        // The rows are awaited until there are at least two, and the second row's first item is
        // taken as the episode.
        val episode = adapter.categories[1].items.first().id
        adapter.mediaSelectListener!!.onMediaSelected(episode)
        idleWhile { activity.page() !is app.episodes.EpisodeDetailFragment }
        assertEquals(episode, activity.page()!!.arguments?.getString("EPISODE_ID"))
    }

    @Test
    fun clearingOrAQueryWithNoMatchEmptiesTheRows() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().replace(R.id.main_container, SearchFragment.create()).commitNow()
        val screen = activity.page()!!.requireView()
        val input = all<EditText>(screen).first()
        input.setText("harb")
        val adapter = activity.carousel<SearchFragment> { it.isNotEmpty() }
        screen.findViewById<View>(R.id.clearButton).performClick()
        // The same adapter instance is watched until clearing has emptied its rows.
        idleWhile { adapter.categories.isNotEmpty() }
        assertEquals(0, adapter.categories.size)
        input.setText("zzzz")
        // There is no change to wait for, because the expected rows equal the current ones. The
        // looper is therefore run for a fixed 2 seconds of looper time, with short real sleeps, to
        // let any answer arrive.
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
        assertEquals(0, adapter.categories.size)
        assertEquals(true, activity.page() is SearchFragment)

        // An answer that gives one list as null shows the other one.
        val results = ViewModelProvider(activity.page()!!).get(PlaylistViewModel::class.java).results
        results.value = Gson().fromJson("""{"franchises":null,"episodes":[{"id":"e1","image":"images/e1.png","franchiseId":"s1"}]}""", SearchResult::class.java)
        idleWhile { adapter.categories.isEmpty() }
        results.value = Gson().fromJson("""{"franchises":[{"id":"s1","image":"images/s1.png"}],"episodes":null}""", SearchResult::class.java)
        idleWhile { adapter.categories.firstOrNull()?.items?.firstOrNull()?.id != "s1" }
        // With episodes null, only one row remains, and it holds s1.
        assertEquals(listOf(listOf("s1")), adapter.categories.map { row -> row.items.map { it.id } })
    }

    private inline fun <reified T : View> all(view: View): List<T> = views(view).filterIsInstance<T>()
}
