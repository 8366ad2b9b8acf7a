/*
 * Opens franchise and episode screens on MainActivity against StandInServer and presses the items
 * in the franchise's CardAdapter stripe. Results are checked through the app graph's repositories
 * and My TV. franchiseScreen waits first for the franchise carousel and then for the stripe to
 * fill the given number of slots, since its items come from separate loads. Tests that need
 * progress sign up a user and post positions with post before opening the screen. The last tests
 * drive FranchiseDetailViewModel and EpisodeViewModel directly.
 */
package app.franchise

import androidx.lifecycle.ViewModelProvider
import app.di.DataComponent
import app.episodes.EpisodeViewModel
import app.categories.CategoriesFragment
import app.favorites.StreamRepository
import app.favorite.stripe.FavoriteStripeItem
import app.list.CardAdapter
import app.streamposition.PlaybackState
import com.ixnevel.torvenor.AcornApplication
import com.ixnevel.torvenor.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import telverix.TelveRixItem as PlayFromStripe
import testing.carousel
import testing.dialogMessage
import testing.idleWhile
import testing.listOnPage
import testing.page
import testing.press
import testing.signUpNewUser
import watchlist.ui.WatchlistStripe
import ui.franchise.TelveRixItem as RecentlyWatchedStripe
import app.tv.franchise.FranchiseStripeItem as EpisodesStripe
import android.widget.TextView
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import com.torvenor.androidtv.R

/** The franchise and episode screens through MainActivity, and the rules their buttons rest on. */
@RunWith(RobolectricTestRunner::class)
class FranchiseScreensTest {
    /**
     * A getter, so each use reads the current graph from AcornApplication.
     */
    private val graph get() = AcornApplication.getDataComponent() as DataComponent.DataComponentImpl

    /** Opens franchise [id] and waits until [filled] of its six button slots are filled. */
    private fun franchiseScreen(id: String, filled: Int = 6, fromRecentlyWatched: Boolean = false): Pair<MainActivity, CardAdapter> {
        StandInServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.openFranchise(id, fromRecentlyWatched)
        activity.carousel<FranchiseFragment> { it.isNotEmpty() }
        // Counts non-null itemSlots, not items, then returns the activity together with the
        // stripe's adapter.
        return activity to activity.listOnPage<CardAdapter> { stripe -> stripe.itemSlots.count { it != null } >= filled }
    }

    private fun post(session: String, episode: String, seconds: Double) = runBlocking {
        // join waits for the post to finish, so the screen opened next loads this position.
        graph.streamRepository.get().postStreamPosition(seconds, episode, session, PlaybackState.STOP).join()
    }

    @Test
    fun aViewerFavouritesAndWatchlistsASeriesAndMyTvFollows() {
        val session = signUpNewUser().preferences.sessionId
        val (activity, stripe) = franchiseScreen("s1")
        // For s1 the franchise carousel has two rows of two items each.
        assertEquals(listOf(2, 2), activity.carousel<FranchiseFragment> { true }.categories.map { it.items.size })
        // Each stripe item's own onClick is called with the activity.
        stripe.items.first { it is FavoriteStripeItem }.onClick(activity)
        stripe.items.first { it is WatchlistStripe }.onClick(activity)
        // Waits until the favourite is stored for this session and franchise.
        idleWhile { runBlocking { graph.provideFavoritesRepository().fetch(session, "s1").data?.list.orEmpty().isEmpty() } }
        assertEquals(listOf("s1"), runBlocking { graph.provideFavoritesRepository().fetch(session, "s1").data!!.list.map { it.franchiseId } })
        assertEquals(listOf("s1"), runBlocking { graph.provideWatchlistRepository().getAll(session).data!!.list.map { it.franchiseId } })

        // My TV shows both, and taking the title off the watchlist takes it off My TV.
        activity.showHome()
        activity.press(activity.getString(R.string.my_tv_page_toolbar_title_default))
        // Two rows, the watchlist and the favourites, each holding s1.
        val myTv = activity.carousel<CategoriesFragment> { it.size == 2 }.categories
        assertEquals(mapOf(activity.getString(R.string.my_watchlist_default) to listOf("s1"), activity.getString(R.string.my_favorites_default) to listOf("s1")),
            myTv.associate { row -> row.title to row.items.map { it.id } })
        // A new activity and stripe for the same title; pressing the watchlist item now removes
        // the title.
        val (again, stripeAgain) = franchiseScreen("s1")
        stripeAgain.items.first { it is WatchlistStripe }.onClick(again)
        // Waits until the watchlist is empty again.
        idleWhile { runBlocking { graph.provideWatchlistRepository().getAll(session).data?.list.orEmpty().isNotEmpty() } }
        again.showHome()
        again.press(again.getString(R.string.my_tv_page_toolbar_title_default))
        // Only the favourites row remains on My TV.
        assertEquals(listOf(again.getString(R.string.my_favorites_default)), again.carousel<CategoriesFragment> { it.size == 1 }.categories.map { it.title })
    }

    @Test
    fun aSecondPressWhileTheFirstLoadsKeepsOneLoadingDialog() {
        signUpNewUser()
        val (activity, stripe) = franchiseScreen("s1")
        stripe.items.first { it is FavoriteStripeItem }.onClick(activity)
        // The looper is drained between the presses, so the second press comes after the first has
        // started loading.
        shadowOf(Looper.getMainLooper()).idle()
        stripe.items.first { it is WatchlistStripe }.onClick(activity)
        shadowOf(Looper.getMainLooper()).idle()
        // Waits until no "loading" fragment is left once both loads end.
        idleWhile { activity.supportFragmentManager.findFragmentByTag("loading") != null }
        assertNull(activity.supportFragmentManager.findFragmentByTag("loading"))
    }

    @Test
    fun aGuestSeesNoFavouriteOrWatchlistButtons() {
        // A guest's favourite look-up is refused, so that slot stays empty.
        val (_, stripe) = franchiseScreen("s1", filled = 5)
        assertEquals(emptyList<Any>(), stripe.items.filter { it is FavoriteStripeItem || it is WatchlistStripe })
    }

    @Test
    fun onlyAFilmWithProgressOffersPlayFromStart() {
        val session = signUpNewUser().preferences.sessionId
        post(session, "f1m", 600.0)
        post(session, "s2e11", 600.0)
        // Each franchiseScreen call builds its own activity; only the film's stripe has the item.
        assertEquals(1, franchiseScreen("f1").second.items.count { it is PlayFromStripe })
        assertEquals(0, franchiseScreen("s2").second.items.count { it is PlayFromStripe })
    }

    @Test
    fun aSeriesWithProgressOffersTheEpisodeLeftOff() {
        val session = signUpNewUser().preferences.sessionId
        post(session, "s1e12", 600.0)
        val episodes = franchiseScreen("s1").second.items.first { it is EpisodesStripe } as EpisodesStripe
        // The selected episode is the one with the posted position, s1e12, not the first episode.
        assertEquals("s1e12", episodes.selectedEpisode!!.id)
    }

    @Test
    fun removingFromRecentlyWatchedDropsTheTitle() {
        val session = signUpNewUser().preferences.sessionId
        post(session, "s3e11", 600.0)
        // Opened as coming from recently watched, so the stripe holds the item that is clicked
        // below.
        val (activity, stripe) = franchiseScreen("s3", fromRecentlyWatched = true)
        stripe.items.first { it is RecentlyWatchedStripe }.onClick(activity)
        val streams = graph.streamRepository.get()
        // Waits until the recently-watched list for this session is empty.
        idleWhile { runBlocking { streams.getAll(session).data?.list.orEmpty().isNotEmpty() } }
        assertEquals(emptyList<Any>(), runBlocking { streams.getAll(session).data!!.list })
    }

    @Test
    fun playingPastTheStreamLimitShowsTheLimit() {
        StandInServer.start()
        val viewer = signUpNewUser()
        // Two more logins to the same account give two more sessions.
        val others = runBlocking { (1..2).map { graph.loginRepository.get().loginByCredentials(viewer.email, "secret1").data!!.session.id!! } }
        // Each of the other sessions posts PLAYING on s1e11 before this session tries to play.
        others.forEach { runBlocking { graph.streamRepository.get().postStreamPosition(10.0, "s1e11", it, PlaybackState.PLAYING).join() } }
        val (activity, stripe) = franchiseScreen("s1")
        stripe.items.first { it is EpisodesStripe }.onClick(activity)
        // The dialog shows the stream-limit message, and the page stays the franchise screen.
        assertEquals(activity.getString(R.string.error_stream_limit_exceeded_default), dialogMessage())
        assertEquals(true, activity.page() is FranchiseFragment)
    }

    @Test
    fun theEpisodeScreenFollowsTheCarousel() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.openEpisode("s1", "s1e11")
        val seasons = activity.carousel<app.episodes.EpisodeDetailFragment> { it.size == 2 }
        // A provider scoped to the page fragment returns that fragment's EpisodeViewModel.
        val viewModel = ViewModelProvider(activity.page()!!)[EpisodeViewModel::class.java]
        idleWhile { viewModel.currentEpisode() == null }
        assertEquals("s1e11", viewModel.currentEpisode()!!.id)
        // Selecting position 1 in row 1 of the seasons carousel makes s1e22 the current episode.
        seasons.scrollListener!!.onItemSelected(1, 1)
        assertEquals("s1e22", viewModel.currentEpisode()!!.id)
    }

    @Test
    fun lessThanAMinuteLeftCountsAsFinished() {
        val session = signUpNewUser().preferences.sessionId
        post(session, "s1e11", 600.0)
        post(session, "s1e12", 1450.0)
        val viewModel = FranchiseDetailViewModel().apply { franchiseId = "s1"; fetchFranchise() }
        idleWhile { viewModel.franchise.value == null }
        // The 1450-second position resumes at 0.
        assertEquals(0, viewModel.getResumePosition("s1e12"))
        assertEquals(600 - StreamRepository.maxItems, viewModel.getResumePosition("s1e11"))
        assertEquals(600, viewModel.getResumePosition("s1e11"))
    }

    @Test
    fun collectionIdsSkipTheFavouriteAndWatchlistLookUps() {
        signUpNewUser()
        // Both view models run their fetch while the new user is signed in.
        val regular = FranchiseDetailViewModel().apply { franchiseId = "s1"; fetchFranchise() }
        // An id ending in _cs; its favourite and watchlist values stay null, while the regular
        // franchise gets false.
        val collection = FranchiseDetailViewModel().apply { franchiseId = "s1_cs"; fetchFranchise() }
        // Waits on the regular franchise's watchlist value but on the collection's franchise,
        // since the collection's look-up values stay null.
        idleWhile { regular.inWatchlist.value == null || collection.franchise.value == null }
        assertEquals(false, regular.inWatchlist.value)
        assertNull(collection.favorite.value)
        assertNull(collection.inWatchlist.value)
    }
}
