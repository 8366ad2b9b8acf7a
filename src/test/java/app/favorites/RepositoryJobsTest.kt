/*
 * Signs up and logs in a new account, stores its session in the graph's preferences and posts one
 * stream position. It then calls each listed catalogue, account, stream and subscription
 * repository function while building one map. Any result whose status is not SUCCESS stays in the
 * filtered map, so the single assertion names every failing call by its key. Two further checks
 * read back the posted episode and the subscription expiry.
 */
package app.favorites

import app.di.DataComponent
import app.player.data.Resource
import app.player.data.Resource.ResourceStatus
import app.streamposition.PlaybackState
import appupdate.AppUpdateRequest
import com.ixnevel.torvenor.AcornApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** Each repository call that a screen makes succeeds against the stand-in server, through the app's graph. */
@RunWith(RobolectricTestRunner::class)
class RepositoryJobsTest {
    @Test
    fun everyCatalogueAndAccountCallSucceeds() = runBlocking {
        StandInServer.start()
        val graph = AcornApplication.getDataComponent() as DataComponent.DataComponentImpl
        val email = "jobs${System.nanoTime()}@example.com"
        graph.signUpRepository.get().signUpByCredentials(email, "secret1")
        val session = graph.loginRepository.get().loginByCredentials(email, "secret1").data!!.session.id!!
        // The session is written to the graph's preferences as well as passed to the calls below.
        graph.preferences.get().sessionId = session
        val streams = graph.streamRepository.get()
        // Posts a position for s1e11 and joins it, so the franchise's stream positions fetched
        // below include that episode.
        streams.postStreamPosition(120.0, "s1e11", session, PlaybackState.STOP).join()
        // Resource<*> lets results with different data types share one map; the calls run in order
        // while the map is built.
        val results: Map<String, Resource<*>> = mapOf(
            "guide" to graph.provideGuideRepository().fetch("en"),
            "collection page" to graph.collectionRepository.get().fetch("spotlight", page = 1),
            "schedule" to graph.provideScheduleRepository().fetchCollection("newreleases", "en"),
            "franchise" to graph.provideFranchiseRepository().fetch("s1", "en", "US"),
            "country" to graph.countryCodeConfigRepository.get().fetchCountryCode(),
            "forgot password" to graph.loginRepository.get().forgotPassword(email),
            "profile" to graph.subscriptionRepository.get().getUserProfileBySessionId(session),
            "plans" to graph.subscriptionRepository.get().getSkuJson(),
            "stream positions" to streams.fetchFranchiseStreamPositions(session, "s1"),
            "recently watched" to streams.getAll(session),
            "video" to streams.resolveVideoUrl(true, "s1e11"),
            "app update" to graph.provideAppUpdateRepository().getAppUpdate(AppUpdateRequest()),
            "purchase validation" to graph.subscriptionRepository.get().validateInAppPurchase("customer", "token-1", "4.99", "monthly", 0)
        )
        // Comparing with an empty map makes a failure show each failing key with its status.
        assertEquals(emptyMap<String, ResourceStatus>(), results.mapValues { it.value.status }.filterValues { it != ResourceStatus.SUCCESS })
        assertEquals("s1e11", streams.fetchFranchiseStreamPositions(session, "s1").data!!.single().episodeID)
        // The profile is fetched again, after the purchase validation in the map, and its expiry
        // must be later than now in milliseconds.
        assertEquals(true, graph.subscriptionRepository.get().getUserProfileBySessionId(session).data!!.subscription.expiry > System.currentTimeMillis())
    }
}
