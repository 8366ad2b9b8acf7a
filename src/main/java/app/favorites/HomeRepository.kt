/*
 * Loads the home browse items for one language by wrapping the service's callback-based call in a
 * suspending coroutine. That coroutine runs inside the shared API helper and is awaited. An
 * offline device gets a NO_INTERNET error before any request is made. Otherwise the enqueued
 * call's callback resumes the coroutine with a resource built either from the response or from the
 * kind of failure.
 */
package app.favorites

import app.api.ContentService
import app.benchmark.apiMethodAsyncWithDefaultClient
import app.util.NetworkManager
import app.home.BrowseAllItems
import app.network.toResult
import app.player.data.Resource
import com.ixnevel.torvenor.AcornApplication
import java.net.SocketTimeoutException
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeRepository() {
    @Inject
    lateinit var networkManager: NetworkManager

    @Inject
    lateinit var service: ContentService

    init {
        AcornApplication.appComponent.inject(this)
    }

    /**
     * Runs the injecting primary constructor first, then swaps in the given service.
     */
    constructor(contentService: ContentService) : this() {
        this.service = contentService
    }

    suspend fun fetch(lang: String): Resource<BrowseAllItems> =
        apiMethodAsyncWithDefaultClient(
            clientName = "HomeRepository",
            methodName = "fetch",
            block =  HomeFetchFallback
        ) {
            // The coroutine stays suspended until HomeFetchCallback calls resume, and each of that
            // callback's two methods does so exactly once.
            if (!networkManager.isNetworkAvailable()) Resource.buildError<BrowseAllItems>("NO_INTERNET", null)
            else suspendCancellableCoroutine { cancellableContinuation ->
                service.home(null, 8, null, lang).
                enqueue(HomeFetchCallback(continuation = cancellableContinuation))
            }
        }.await()

    private object HomeFetchFallback : () -> Resource<BrowseAllItems> {
        override fun invoke(): Resource<BrowseAllItems> {
            return Resource.error<BrowseAllItems>("UNKNOWN")
        }
    }

    // Resumes the suspended fetch with the outcome of the enqueued call.
    private class HomeFetchCallback(private val continuation: CancellableContinuation<Resource<BrowseAllItems>>) :
        Callback<BrowseAllItems> {
        override fun onFailure(call: Call<BrowseAllItems>, throwable: Throwable) {
            // A socket timeout is reported as NO_INTERNET, and every other throwable maps to
            // UNKNOWN.
            when (throwable) {
                is SocketTimeoutException ->
                    continuation.resume(value = Resource.buildError<BrowseAllItems>("NO_INTERNET", null))
                else ->
                    continuation.resume(value = Resource.buildError<BrowseAllItems>("UNKNOWN", null))
            }
        }

        /**
         * Retrofit calls onResponse for every HTTP response, whether its status is success or not,
         * so non-2xx replies also go through toResult. Only transport failures reach onFailure.
         */
        override fun onResponse(
            call: Call<BrowseAllItems>,
            response: Response<BrowseAllItems>
        ) = continuation.resume(value = response.toResult())
    }
}
