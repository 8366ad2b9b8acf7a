/*
 * Wraps the watchlist endpoints of BrightcoveApi in suspending calls that each return a Resource
 * of WatchlistsResponse. Every call first checks networkManager and returns a NO_INTERNET error
 * when offline. post and delete send their change, then on success call getAll, so the caller gets
 * the refreshed watchlist rather than the change's own response. Each body runs through
 * apiMethodAsync with a class and method tag and its own fallback object.
 */
package app.favorites

import api.BrightcoveApi
import app.benchmark.apiMethodAsync
import app.benchmark.awaitApiResponse
import app.franchise2.PreferenceFranchise
import app.franchise2.WatchlistsResponse
import app.util.NetworkManager
import app.player.data.Resource
import app.request.WatchlistPostBody
import com.ixnevel.torvenor.AcornApplication
import javax.inject.Inject

class WatchlistRepository() {
    init {
        AcornApplication.appComponent.inject(this)
    }

    /**
     * The secondary constructor still runs the init block, so injection happens before
     * brightcoveApi is assigned.
     */
    constructor(brightcoveApi: BrightcoveApi): this() { this.brightcoveApi = brightcoveApi }

    /**
     * Only the secondary constructor assigns this, so an instance built with the primary
     * constructor throws UninitializedPropertyAccessException on its first online call.
     */
    private lateinit var brightcoveApi: BrightcoveApi
    @Inject lateinit var networkManager: NetworkManager
    /**
     * Each fallback yields a Resource.unknown with the message UNKNOWN.
     */
    private object GetAllFallback: Function0<Resource<WatchlistsResponse>> { override operator fun invoke() = Resource.unknown("UNKNOWN") }
    private object PostFallback: Function0<Resource<WatchlistsResponse>> { override operator fun invoke() = Resource.unknown("UNKNOWN") }
    private object DeleteFallback: Function0<Resource<WatchlistsResponse>> { override operator fun invoke() = Resource.unknown("UNKNOWN") }

    suspend fun post(sessionId: String, franchise: PreferenceFranchise): Resource<WatchlistsResponse> = apiMethodAsync("WatchlistRepository", "post", block = PostFallback) {
        if (!networkManager.isConnected()) return@apiMethodAsync Resource.error("NO_INTERNET", null)

        // A null franchiseId is sent as an empty string rather than stopping the request.
        val response = awaitApiResponse(brightcoveApi.postWatchlist(WatchlistPostBody(sessionId, franchise.franchiseId ?: "")))

        // The refresh costs a second network request, and it makes its own connectivity check.
        return@apiMethodAsync if (response.status == Resource.ResourceStatus.SUCCESS)
            getAll(sessionId)
        else
            Resource.error(response.message, null)
    }.await()

    suspend fun getAll(sessionId: String): Resource<WatchlistsResponse> = apiMethodAsync("WatchlistRepository", "getAll", block = GetAllFallback) {
        if (!networkManager.isConnected()) return@apiMethodAsync Resource.error("NO_INTERNET", null)

        return@apiMethodAsync awaitApiResponse(brightcoveApi.getWatchlist(sessionId))
    }.await()

    suspend fun delete(sessionId: String, franchiseId: String): Resource<WatchlistsResponse> = apiMethodAsync("WatchlistRepository", "delete", block = DeleteFallback) {
        if (!networkManager.isConnected()) return@apiMethodAsync Resource.error("NO_INTERNET", null)

        // If the delete fails, its message is returned as an error with null data.
        val response = awaitApiResponse(brightcoveApi.deleteWatchlist(sessionId, franchiseId))

        return@apiMethodAsync if (response.status == Resource.ResourceStatus.SUCCESS)
            getAll(sessionId)
        else
            Resource.error(response.message, null)
    }.await()
}
