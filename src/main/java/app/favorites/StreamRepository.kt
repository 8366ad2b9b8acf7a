/*
 * Wraps the app's stream-related network calls: video URL lookup, playback position reporting and
 * deletion, position and entitlement fetches, and the recently watched list. Each call goes
 * through apiMethodAsyncWithDefaultClient or apiMethodWithDefaultClient with a block that yields
 * an UNKNOWN error Resource. Each call first checks networkManager.isOnline and returns a
 * NO_INTERNET error without calling the API when offline. Alongside the calls, it keeps in-memory
 * state: markEpisodeChecked and excludeFranchise write it, shouldRequestStream reads it, and
 * clearCache empties it.
 */
package app.favorites

import app.benchmark.apiMethodAsyncWithDefaultClient
import app.benchmark.apiMethodWithDefaultClient
import app.benchmark.awaitApiResponse
import api.BrightcoveApi
import api.BrightcoveEdgeApi
import app.franchise2.FranchisesResponse
import app.franchise2.StreamAuthEntitlement
import app.util.NetworkManager
import app.platform.PlatformServices
import app.player.data.Resource
import app.player.data.StreamInfo
import app.streamposition.PlaybackState
import app.streamposition.StreamPosition
import app.streamposition.PlaybackReport
import com.ixnevel.torvenor.AcornApplication
import kotlinx.coroutines.Job
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class StreamRepository() {

    /**
     * Filled by appComponent.inject in init, and read by every request method for the online
     * check.
     */
    @Inject
    lateinit var networkManager: NetworkManager
    private lateinit var brightcoveApi: BrightcoveApi
    /**
     * Maps episode ID to the wall-clock millis of its last markEpisodeChecked call. Entries are
     * never removed one by one; clearCache empties the whole map, and shouldRequestStream treats
     * old entries as expired rather than deleting them.
     */
    private val episodeTimestamps = mutableMapOf<String, Long>()
    /**
     * Franchise IDs added by excludeFranchise; shouldRequestStream answers false for them until
     * clearCache runs, whatever the episode timestamps say.
     */
    private val excludedFranchises = mutableSetOf<String>()

    companion object {
        val maxItems = 10
        // An episode checked within this period is not requested again
        private val CACHE_TTL_MILLIS = TimeUnit.MILLISECONDS.convert(30, TimeUnit.MINUTES)
    }

    /**
     * Used only by getVideoUrl; every other request goes through brightcoveApi.
     */
    private lateinit var service: BrightcoveEdgeApi

    init  {
        AcornApplication.appComponent.inject(this)
    }

    /**
     * Injection in init runs before these assignments, so networkManager is set by the time either
     * service is stored. An instance built with the no-argument constructor leaves service and
     * brightcoveApi uninitialized, and any call reaching them throws
     * UninitializedPropertyAccessException.
     */
    constructor(service: BrightcoveEdgeApi, brightcoveApi: BrightcoveApi) : this() {
        this.service = service
        this.brightcoveApi = brightcoveApi
    }

    // False for excluded franchises and for episodes checked less than CACHE_TTL_MILLIS ago
    fun shouldRequestStream(franchiseId: String, episodeID: String) =
            if (excludedFranchises.contains(franchiseId)) false else
                if (episodeTimestamps.containsKey(episodeID)) {
                    // With the episode marked at 1,000,000 and a TTL of 1,800,000, a check at
                    // 2,800,000 gives a difference equal to the TTL, which is not greater, so the
                    // result is false; at 2,800,001 it is true. The 0L fallback makes the
                    // difference large, so a missing value leads to a request.
                    System.currentTimeMillis() - (episodeTimestamps[episodeID] ?: 0L) > CACHE_TTL_MILLIS
                } else true

    /**
     * A video ID uses the messages policy and account with the ID unchanged, since "%s".format(id)
     * returns id as is. Any other ID uses the appInfo policy and account and is sent as "ref:"
     * plus the ID, for example "ref:123".
     */
    suspend fun resolveVideoUrl(isVideoId: Boolean, id: String): Resource<StreamInfo> {
        val platformServices = PlatformServices.instance
        return if (isVideoId) {
            val policy = platformServices.messages.policy
            val account = platformServices.messages.account
            val title = "%s".format(id)
            getVideoUrl(policy, account, title)
        } else getVideoUrl(platformServices.appInfo.policy, platformServices.appInfo.account, "ref:$id")
    }

    /**
     * This uses the non-async wrapper and returns its Job instead of awaiting a Resource, so
     * callers cannot read the server result from this method. The benchmark tag records the
     * position, the episode and the action.
     */
    suspend fun postStreamPosition(position: Double, episodeId: String, sessionId: String?, action: PlaybackState): Job =
            apiMethodWithDefaultClient("StreamRepository", "postStreamPosition",
                    block = {
                        Resource.error<Any>("UNKNOWN")
                    }, benchmarkTag = "position: $position, episodeId: $episodeId, action: $action",
                    method = {
                        if (!networkManager.isOnline)
                            Resource.error("NO_INTERNET", null)
                        else {
                            val req = PlaybackReport().apply {
                                this.position = position
                                this.episodeId = episodeId
                                this.sessionId = sessionId
                                // The report carries the action's label, not the PlaybackState
                                // value itself.
                                this.lastKnownAction = action.label
                            }
                            awaitApiResponse(brightcoveApi.postStreamPosition(req))
                        }
                    })

    /**
     * Only franchiseId (fourth argument) and sessionId (sixth) are set; the other filters of
     * deleteStreamPosition are passed as null.
     */
    suspend fun deleteFranchiseStream(sessionId: String?, franchiseId: String) =
            apiMethodAsyncWithDefaultClient("StreamRepository", "deleteFranchiseStream", block = {
                Resource.error<Void>("UNKNOWN")
            }, method = {
                if (!networkManager.isOnline)
                    Resource.error("NO_INTERNET", null)
                else awaitApiResponse(brightcoveApi.deleteStreamPosition(null, null, null, franchiseId, null, sessionId))
            }).await()

    suspend fun fetchFranchiseStreamPositions(sessionId: String?, franchiseId: String) =
            apiMethodAsyncWithDefaultClient("StreamRepository", "fetchStreamPositions", block = {
                Resource.error<List<StreamPosition>>("UNKNOWN")
            }, method = {
                if (!networkManager.isOnline)
                    Resource.error("NO_INTERNET", null)
                else awaitApiResponse(brightcoveApi.getFranchiseStreamPositions(sessionId, franchiseId))
            }).await()

    /**
     * Calls the same API method with the session ID alone, so no franchise is given. It shares the
     * benchmark name fetchStreamPositions with fetchFranchiseStreamPositions.
     */
    suspend fun fetchSessionStreamPositions(sessionId: String?) =
            apiMethodAsyncWithDefaultClient("StreamRepository", "fetchStreamPositions", block = {
                Resource.error<List<StreamPosition>>("UNKNOWN")
            }, method = {
                if (!networkManager.isOnline)
                    Resource.error("NO_INTERNET", null)
                else awaitApiResponse(brightcoveApi.getFranchiseStreamPositions(sessionId))
            }).await()

    suspend fun checkStreamEntitlement(sessionId: String?) =
            apiMethodAsyncWithDefaultClient("StreamRepository", "checkStreamEntitlement", block = {
                Resource.error<StreamAuthEntitlement>("UNKNOWN")
            }, method = {
                if (!networkManager.isOnline)
                    Resource.error("NO_INTERNET", null)
                else awaitApiResponse(brightcoveApi.getStreamAuthEntitlement(sessionId))
            }).await()

    /**
     * The benchmark name includes the video ID, for example "getVideoUrl: ref:123", so each lookup
     * is tagged separately.
     */
    private suspend fun getVideoUrl(policy: String, account: String, videoId: String) =
            apiMethodAsyncWithDefaultClient("StreamRepository", "getVideoUrl: $videoId",
                    block = {
                        Resource.error<StreamInfo>("UNKNOWN")
                    },
                    method = {
                        if (!networkManager.isOnline)
                            Resource.error("NO_INTERNET", null)
                        else awaitApiResponse(service.videoUrl(policy, account, videoId))
                    }).await()

    fun markEpisodeChecked(episodeID: String) {
        episodeTimestamps[episodeID] = System.currentTimeMillis()
    }

    fun excludeFranchise(titleID: String) {
        excludedFranchises.add(titleID)
    }

    /**
     * Resets both the episode timestamps and the franchise exclusions, so after this call
     * shouldRequestStream returns true for every pair until new marks or exclusions are added.
     */
    fun clearCache() {
        episodeTimestamps.clear()
        excludedFranchises.clear()
    }

    /**
     * Fetches the recently watched list for the session as a FranchisesResponse.
     */
    suspend fun getAll(sessionId: String?) =
            apiMethodAsyncWithDefaultClient("StreamRepository", "getAll", block = {
                Resource.error<FranchisesResponse>("UNKNOWN")
            }, method = {
                if (!networkManager.isOnline)
                    Resource.error("NO_INTERNET", null)
                else awaitApiResponse(brightcoveApi.getRecentlyWatched(sessionId))
            }).await()
}
