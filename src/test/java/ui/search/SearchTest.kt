/*
 * Robolectric tests of search, each run after StandInServer.start(). One searches through
 * PlaylistViewModel and checks the franchise ids it returns. The other queries
 * AndroidSearchContentProvider's suggestion URI and expects three outcomes: a matching row for a
 * known term, an empty cursor for a term with no match, and null for a path that carries no term.
 */
package ui.search

import android.database.Cursor
import android.net.Uri
import com.ixnevel.torvenor.util.android_search.AndroidSearchContentProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import testing.idleWhile

/** The search screen's query and the TV's global search, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @Before
    fun server() {
        StandInServer.start()
    }

    @Test
    fun theSearchScreenFindsTheFranchiseByName() {
        val viewModel = PlaylistViewModel()
        viewModel.search("harbour")
        // Results arrive after search returns, so the assertion waits until results holds a value.
        idleWhile { viewModel.results.value == null }
        assertEquals(listOf("s1"), viewModel.results.value!!.franchises.map { it.id })
    }

    @Test
    fun globalSearchSuggestsTheSeriesWithItsDeepLink() {
        val provider = Robolectric.setupContentProvider(AndroidSearchContentProvider::class.java, "com.ixnevel.torvenor")
        val cursor: Cursor = provider.query(Uri.parse("content://com.ixnevel.torvenor/search/search_suggest_query/harbour"), null, null, null, null)!!
        // Pairs columns 1 and 6 of each row until moveToNext fails; the test expects the title in
        // column 1 and the deep link in column 6.
        val rows = generateSequence { if (cursor.moveToNext()) cursor.getString(1) to cursor.getString(6) else null }.toList()
        assertTrue(rows.contains("Harbour Lights" to "series-s1"))
        val miss = provider.query(Uri.parse("content://com.ixnevel.torvenor/search/search_suggest_query/zzzz"), null, null, null, null)!!
        assertEquals(0, miss.count)
        // The bare suggestion path carries no query, and gets no suggestions.
        assertEquals(null, provider.query(Uri.parse("content://com.ixnevel.torvenor/search/search_suggest_query"), null, null, null, null))
    }
}
