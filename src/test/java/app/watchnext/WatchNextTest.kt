/*
 * Drives PreviewChannelManager.updateWatchNext with a two-season series and a CurrentVideo at
 * different playback positions, and reads back what TvProviderStandIn holds in its
 * watch_next_program table. After each call the test expects at most one row for the series, so
 * every update replaces the one before it. The second test parses the row's intent_uri, resolves
 * it to MainActivity and follows it to the episode screen.
 */
package app.watchnext

import androidx.tvprovider.media.tv.TvContractCompat
import app.watchnext.PreviewChannelManager.CurrentVideo
import app.watchnext.PreviewChannelManager.Franchise
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.TvProviderStandIn
import android.content.Intent
import android.net.Uri
import com.ixnevel.torvenor.ui.MainActivity
import org.robolectric.Robolectric
import standin.StandInServer
import testing.idleWhile
import testing.page

/** What the TV's Watch Next row gets for a series: the next episode at the credits, else a resume row; its link opens the app. */
@RunWith(RobolectricTestRunner::class)
class WatchNextTest {
    /**
     * Seasons 0 and 1 each hold episodes 0 and 1, and their ids use one-based numbers: season 0,
     * episode 1 gives s1e12.
     */
    private val series = Franchise("s1", "Harbour Lights", "", null, (0..1).associateWith { season ->
        (0..1).map { Franchise.Episode("s1e${season + 1}${it + 1}", "Episode ${it + 1}", "", null, it, season) }
    })

    /**
     * Always in season 0 with a duration of 1,500,000 ms, so a position of 1,450,000 is 50 seconds
     * before the end and 600,000 is 40 percent of the way in.
     */
    private fun watched(position: Long, episode: Int = 0) =
        CurrentVideo("s1e1${episode + 1}", 0, episode, duration = 1_500_000, position = position, isMovie = false)

    @Test
    fun theCreditsBringTheNextEpisodeAndAnEarlierStopAResumeRow() {
        val tv = TvProviderStandIn.install()
        val context = RuntimeEnvironment.getApplication()
        PreviewChannelManager.updateWatchNext(context, series, watched(1_450_000))
        val next = tv.rows("watch_next_program").single()
        assertEquals(TvContractCompat.WatchNextPrograms.WATCH_NEXT_TYPE_NEXT, next.getAsInteger("watch_next_type"))
        assertEquals("Episode 2", next.getAsString("episode_title"))

        // Stopping at 600,000 ms replaces the next-episode row with a single resume row at that
        // position.
        PreviewChannelManager.updateWatchNext(context, series, watched(600_000))
        val resume = tv.rows("watch_next_program").single()
        assertEquals(600_000, resume.getAsInteger("last_playback_position_millis"))

        // At the credits of a season's last episode the next season's first follows.
        PreviewChannelManager.updateWatchNext(context, series, watched(1_450_000, episode = 1))
        assertEquals("2", tv.rows("watch_next_program").single().getAsString("season_display_number"))

        // A short look at a series keeps no resume row.
        PreviewChannelManager.ChannelPreferences.removeSession(context, "s1")
        PreviewChannelManager.updateWatchNext(context, series, watched(60_000))
        assertEquals(0, tv.rows("watch_next_program").size)
    }

    @Test
    fun aProgramsLinkOpensItsEpisodeInTheApp() {
        StandInServer.start()
        val tv = TvProviderStandIn.install()
        val context = RuntimeEnvironment.getApplication()
        PreviewChannelManager.updateWatchNext(context, series, watched(1_450_000))
        // The row's intent_uri becomes a VIEW intent, and the package manager must resolve it to
        // MainActivity before the activity is started with it.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(tv.rows("watch_next_program").single().getAsString("intent_uri")))
        assertEquals(MainActivity::class.java.name, context.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        idleWhile { activity.page() !is app.episodes.EpisodeDetailFragment }
        // A stop at the credits of s1e11 makes the row point to the following episode, so the link
        // opens s1e12.
        assertEquals("s1e12", activity.page()!!.arguments?.getString("EPISODE_ID"))
    }
}
