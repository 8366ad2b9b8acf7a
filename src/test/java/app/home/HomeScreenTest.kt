/*
 * Sets up MainActivity and shows home, then waits through carousel for the HomeFragment adapter to
 * hold at least two categories. It checks row titles, row sizes and which row ends in a
 * ViewAllPoster. It then calls the adapter's select listener as a click would, and waits until the
 * page is a FranchiseFragment whose arguments carry the chosen id.
 */
package app.home

import testing.carousel
import testing.idleWhile
import testing.page
import app.posters.ViewAllPoster
import com.ixnevel.torvenor.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** Home through MainActivity: the catalogue's rows, with "view all" only on rows past seven titles; a title opens its screen. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @Test
    fun homeShowsTheCatalogueRows() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.showHome()
        val adapter = activity.carousel<HomeFragment> { it.size >= 2 }
        // associate keeps insertion order, so the keys list the rows in adapter order. A repeated
        // title would keep only its last row.
        val rows = adapter.categories.associate { it.title to it.items }
        assertEquals(listOf("Popular", "Films"), rows.keys.toList())
        assertEquals(10, rows.getValue("Popular").size)
        assertEquals(true, rows.getValue("Popular").last() is ViewAllPoster)
        assertEquals(false, rows.getValue("Films").any { it is ViewAllPoster })

        adapter.mediaSelectListener!!.onMediaSelected("s1")
        idleWhile { activity.page() !is app.franchise.FranchiseFragment }
        assertEquals("s1", activity.page()!!.arguments?.getString("FRANCHISE_ID"))
    }
}
