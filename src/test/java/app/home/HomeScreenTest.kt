package app.home

import testing.idleWhile
import testing.views
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.carousel.CarouselAdapter
import app.posters.ViewAllPoster
import com.ixnevel.torvenor.ui.MainActivity
import com.torvenor.androidtv.R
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
        var adapter: CarouselAdapter? = null
        idleWhile {
            val home = activity.supportFragmentManager.findFragmentById(R.id.main_container) as? HomeFragment
            adapter = home?.view?.let { carouselOf(it) }
            (adapter?.categories?.size ?: 0) < 2
        }
        val rows = adapter!!.categories.associate { it.title to it.items }
        assertEquals(listOf("Popular", "Films"), rows.keys.toList())
        assertEquals(10, rows.getValue("Popular").size)
        assertEquals(true, rows.getValue("Popular").last() is ViewAllPoster)
        assertEquals(false, rows.getValue("Films").any { it is ViewAllPoster })

        adapter!!.mediaSelectListener!!.onMediaSelected("s1")
        idleWhile { activity.supportFragmentManager.findFragmentById(R.id.main_container) !is app.franchise.FranchiseFragment }
        assertEquals("s1", activity.supportFragmentManager.findFragmentById(R.id.main_container)!!.arguments?.getString("FRANCHISE_ID"))
    }

    private fun carouselOf(view: View): CarouselAdapter? =
        views(view).filterIsInstance<RecyclerView>().firstNotNullOfOrNull { it.adapter as? CarouselAdapter }
}
