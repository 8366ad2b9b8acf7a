/*
 * Wraps the favorites endpoints of BrightcoveApi in suspend functions that each return a
 * Resource<FavoriteListsResponse>. Every method first checks NetworkManager, turns a Retrofit
 * enqueue callback into a suspension with suspendCancellableCoroutine, and runs inside
 * apiMethodAsyncWithDefaultClient, whose result is awaited. Being offline and a socket timeout
 * both yield the NO_INTERNET error, and other call failures yield UNKNOWN. post and delete return
 * no list of their own: after their write succeeds they call fetch and return its result.
 */
package app.favorites

import app.benchmark.apiMethodAsyncWithDefaultClient
import app.franchise2.FavoriteListsResponse
import app.franchise2.FavoriteRequest
import app.network.ResultMapper
import app.player.data.Resource
import api.BrightcoveApi
import com.ixnevel.torvenor.AcornApplication
import app.util.NetworkManager
import java.net.SocketTimeoutException
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FavoritesRepository() {

    /**
     * Read at the start of every call; no request is made while it reports no connection.
     */
    @Inject lateinit var networkManager: NetworkManager

    init {
        // Injection runs in the primary constructor, so both networkManager and brightcoveApi are
        // set before any method runs.
        AcornApplication.getAppComponent().inject(this)
    }

    @Inject
    lateinit var brightcoveApi: BrightcoveApi

    /**
     * This runs after the init block, so the given brightcoveApi replaces the injected one while
     * networkManager stays injected.
     */
    constructor(brightcoveApi: BrightcoveApi) : this() {
        this.brightcoveApi = brightcoveApi
    }

    /**
     * Loads the favorite lists for the session. clientName and methodName label the call for
     * apiMethodAsyncWithDefaultClient, and the block argument hands it a
     * Resource.unknown("UNKNOWN") value, used as that wrapper decides.
     */
    suspend fun getAll(session: String): Resource<FavoriteListsResponse> = apiMethodAsyncWithDefaultClient(
        clientName = "FavoritesRepository",
        methodName = "getAll",
        block = { Resource.unknown("UNKNOWN") }
    ) {
        if (networkManager.isConnected()) {
            // The coroutine stays suspended until one of the two Retrofit callbacks resumes it, so
            // every branch below must call resume exactly once.
            suspendCancellableCoroutine<Resource<FavoriteListsResponse>> { continuation ->
                brightcoveApi.getAllFavorites(session).enqueue(object : Callback<FavoriteListsResponse> {
                    override fun onFailure(call: Call<FavoriteListsResponse>, t: Throwable) {
                        // A timeout is reported the same way as being offline, so callers can
                        // treat both alike.
                        if (t is SocketTimeoutException) {
                            continuation.resume(Resource.error("NO_INTERNET", null))
                        } else {
                            continuation.resume(Resource.error("UNKNOWN", null))
                        }
                    }

                    override fun onResponse(call: Call<FavoriteListsResponse>, response: Response<FavoriteListsResponse>) {
                        // Any HTTP response, whatever its status, arrives here; ResultMapper
                        // decides how it becomes a Resource.
                        continuation.resume(ResultMapper.toResult(response))
                    }

                })
            }

        } else {
            // Returns at once without enqueuing a request.
            Resource.error("NO_INTERNET", null)
        }
    }.await()

    /**
     * Same flow as getAll but asks fetchFavorites for the given id; post and delete also call it
     * to return the refreshed lists.
     */
    suspend fun fetch(session: String, id: String): Resource<FavoriteListsResponse> = apiMethodAsyncWithDefaultClient(
        clientName = "FavoritesRepository",
        methodName = "fetch",
        block = { Resource.unknown("UNKNOWN") }
    ) {
        if (networkManager.isConnected()) {
            suspendCancellableCoroutine<Resource<FavoriteListsResponse>> { continuation ->
                brightcoveApi.fetchFavorites(session, id).enqueue(object : Callback<FavoriteListsResponse> {
                    override fun onFailure(call: Call<FavoriteListsResponse>, t: Throwable) {
                        if (t is SocketTimeoutException) {
                            continuation.resume(Resource.error("NO_INTERNET", null))
                        } else {
                            continuation.resume(Resource.error("UNKNOWN", null))
                        }
                    }

                    override fun onResponse(call: Call<FavoriteListsResponse>, response: Response<FavoriteListsResponse>) {
                        continuation.resume(ResultMapper.toResult(response))
                    }

                })
            }
        } else {
            Resource.error("NO_INTERNET", null)
        }
    }.await()

    /**
     * Adds id to the session's favorites, then re-fetches. The result is either the write's error
     * or whatever fetch returns: a timeout during the POST gives error("NO_INTERNET") and no fetch
     * happens.
     */
    suspend fun post(session: String, id: String): Resource<FavoriteListsResponse> = apiMethodAsyncWithDefaultClient(
        clientName = "FavoritesRepository",
        methodName = "post",
        block = { Resource.unknown("UNKNOWN") }
    ) {
        if (networkManager.isConnected()) {

            // The call's body is Void, so this Resource<Boolean> only records whether the call
            // completed, and its message carries the error code used below.
            val resourcePost = suspendCancellableCoroutine<Resource<Boolean>> { continuation ->
                brightcoveApi.postFavorite(FavoriteRequest(session, id)).enqueue(object : Callback<Void> {
                    override fun onFailure(call: Call<Void>, t: Throwable) {
                        if (t is SocketTimeoutException) {
                            continuation.resume(Resource.error("NO_INTERNET", null))
                        } else {
                            continuation.resume(Resource.error("UNKNOWN", null))
                        }
                    }

                    // Any response that arrives is taken as a completed write; the body is not
                    // read.
                    override fun onResponse(call: Call<Void>, response: Response<Void>) {
                        continuation.resume(Resource.success(true))
                    }

                })
            }

            //Means there has been an error calling Post request
            if (resourcePost.success != true) {
                // A null success also lands here because the check is != true; the write's
                // message, NO_INTERNET or UNKNOWN, is passed on.
                Resource.error(resourcePost.message, null)
            } else {
                //after favorite is added we fetch the favorite lists again
                fetch(session, id)
            }


        } else {
            Resource.error("NO_INTERNET", null)
        }
    }.await()

    /**
     * Mirror of post using deleteFavorite: removes id, then returns fetch's result, or the
     * delete's error if that call failed.
     */
    suspend fun delete(session: String, id: String): Resource<FavoriteListsResponse> = apiMethodAsyncWithDefaultClient(
        clientName = "FavoritesRepository",
        methodName = "delete",
        block = { Resource.unknown("UNKNOWN") }
    ) {
        if (networkManager.isConnected()) {

            val resourceDelete = suspendCancellableCoroutine<Resource<Boolean>> { continuation ->
                brightcoveApi.deleteFavorite(session, id).enqueue(object : Callback<Void> {
                    override fun onFailure(call: Call<Void>, t: Throwable) {
                        if (t is SocketTimeoutException) {
                            continuation.resume(Resource.error("NO_INTERNET", null))
                        } else {
                            continuation.resume(Resource.error("UNKNOWN", null))
                        }
                    }

                    // As in post, reaching this callback counts as success.
                    override fun onResponse(call: Call<Void>, response: Response<Void>) {
                        continuation.resume(Resource.success(true))
                    }

                })
            }

            //Means there has been an error calling Delete request
            if (resourceDelete.success != true) {
                // Forwards the delete's error message without attempting the refresh.
                Resource.error(resourceDelete.message, null)
            } else {
                //after favorite is deleted we fetch the favorite lists again
                fetch(session, id)
            }

        } else {
            // Neither the delete nor the refresh is attempted.
            Resource.error("NO_INTERNET", null)
        }
    }.await()

}
