/*
 * Runs the favourites, watchlist and login repositories taken from the app's data component
 * against StandInServer. Before each test a new account is signed up with a time-stamped email and
 * logged in, and the session id that comes back is kept for the calls. The last test removes the
 * active network so that the login repository reports no internet.
 */
package app.favorites

import android.net.ConnectivityManager
import app.di.DataComponent
import app.franchise2.PreferenceFranchise
import com.ixnevel.torvenor.AcornApplication
import app.player.data.Resource.ResourceStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The account repositories as the app's graph builds them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountRepositoriesTest {
    /**
     * A getter, so each use asks AcornApplication for the current graph rather than keeping one
     * instance.
     */
    private val graph get() = AcornApplication.getDataComponent() as DataComponent.DataComponentImpl
    private lateinit var session: String

    @Before
    fun signIn() = runBlocking {
        StandInServer.start()
        // nanoTime makes each test's email different, so sign-up does not meet an account that
        // already exists.
        val email = "viewer${System.nanoTime()}@example.com"
        graph.signUpRepository.get().signUpByCredentials(email, "secret1")
        // !! turns a login without data or without a session id into an exception here, before any
        // test runs.
        session = graph.loginRepository.get().loginByCredentials(email, "secret1").data!!.session.id!!
    }

    @Test
    fun favouritesAreAddedListedAndRemoved() = runBlocking {
        val favorites = graph.provideFavoritesRepository()
        assertEquals(ResourceStatus.SUCCESS, favorites.post(session, "s1").status)
        // getAll lists the stored franchise ids; after one post it holds just s1.
        assertEquals(listOf("s1"), favorites.getAll(session).data!!.list.map { it.franchiseId })
        favorites.delete(session, "s1")
        assertEquals(emptyList<String>(), favorites.getAll(session).data!!.list.map { it.franchiseId })
    }

    @Test
    fun theWatchlistIsAddedListedAndRemoved() = runBlocking {
        val watchlist = graph.provideWatchlistRepository()
        // Posts franchise s2 with the name "Second" and the other fields null.
        watchlist.post(session, PreferenceFranchise("s2", null, null, null, "Second"))
        assertEquals(listOf("s2"), watchlist.getAll(session).data!!.list.map { it.franchiseId })
        watchlist.delete(session, "s2")
        assertEquals(emptyList<String>(), watchlist.getAll(session).data!!.list.map { it.franchiseId })
    }

    @Test
    fun offlineCallsGiveNoInternetWithoutARequest() = runBlocking {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // With no active network info the device looks offline to the repositories.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val result = graph.loginRepository.get().loginByCredentials("anyone@example.com", "secret1")
        // The failure shows up only as the result's message, NO_INTERNET.
        assertEquals("NO_INTERNET", result.message)
    }
}
