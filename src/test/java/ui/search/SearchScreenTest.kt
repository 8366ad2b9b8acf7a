package ui.search

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.carousel.CarouselAdapter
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
import testing.idleWhile
import testing.views
import testing.page
import testing.press

/** From home's toolbar to the search screen, where typing part of a name shows the series. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    @Test
    fun typingPartOfANameShowsTheSeries() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.showHome()
        activity.press(activity.getString(R.string.home_page_toolbar_search_button_default))
        waitFor { current(activity) is SearchFragment && current(activity)?.view != null }

        val screen = current(activity)!!.requireView()
        all<EditText>(screen).first().setText("harb")
        var adapter: CarouselAdapter? = null
        waitFor { adapter = all<RecyclerView>(screen).mapNotNull { it.adapter as? CarouselAdapter }.firstOrNull(); adapter?.categories?.isNotEmpty() == true }
        assertEquals(listOf("s1"), adapter!!.categories.first().items.map { it.id })

        adapter!!.mediaSelectListener!!.onMediaSelected("s1")
        waitFor { current(activity) is app.franchise.FranchiseFragment }
        assertEquals("s1", current(activity)!!.arguments?.getString("FRANCHISE_ID"))
    }

    @Test
    fun choosingAFoundEpisodeOpensItsEpisodeScreen() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().replace(R.id.main_container, SearchFragment.create()).commitNow()
        val screen = current(activity)!!.requireView()
        all<EditText>(screen).first().setText("harb")
        var adapter: CarouselAdapter? = null
        waitFor { adapter = all<RecyclerView>(screen).mapNotNull { it.adapter as? CarouselAdapter }.firstOrNull(); (adapter?.categories?.size ?: 0) > 1 }
        val episode = adapter!!.categories[1].items.first().id
        adapter!!.mediaSelectListener!!.onMediaSelected(episode)
        waitFor { current(activity) is app.episodes.FranchiseFragment }
        assertEquals(episode, current(activity)!!.arguments?.getString("EPISODE_ID"))
    }

    @Test
    fun clearingOrAQueryWithNoMatchEmptiesTheRows() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().replace(R.id.main_container, SearchFragment.create()).commitNow()
        val screen = current(activity)!!.requireView()
        val input = all<EditText>(screen).first()
        input.setText("harb")
        var adapter: CarouselAdapter? = null
        waitFor { adapter = all<RecyclerView>(screen).mapNotNull { it.adapter as? CarouselAdapter }.firstOrNull(); adapter?.categories?.isNotEmpty() == true }
        screen.findViewById<View>(R.id.clearButton).performClick()
        waitFor { adapter!!.categories.isEmpty() }
        assertEquals(0, adapter!!.categories.size)
        input.setText("zzzz")
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
        assertEquals(0, adapter!!.categories.size)
        assertEquals(true, activity.supportFragmentManager.findFragmentById(R.id.main_container) is SearchFragment)
    }

    private fun current(activity: MainActivity) = activity.page()

    private inline fun <reified T : View> all(view: View): List<T> = views(view).filterIsInstance<T>()

    private fun waitFor(done: () -> Boolean) {
        idleWhile { !done() }
    }
}
