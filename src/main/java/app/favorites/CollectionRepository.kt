/*
 * Loads one page of a collection's CollectionPage list from ContentService by turning Retrofit's
 * callback-based enqueue into a suspend call. fetch checks NetworkManager and suspends on
 * suspendCancellableCoroutine, and FetchCallback resumes the coroutine with a Resource built from
 * the response or the failure. The work runs inside apiMethodAsync with UnknownCollectionSupplier
 * as its block, and the result is awaited.
 */
package app.favorites

import app.api.ContentService
import app.benchmark.apiMethodAsync
import app.network.toResult
import app.util.NetworkManager
import app.player.data.Resource
import com.ixnevel.torvenor.AcornApplication
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import media.catalog.CollectionPage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException
import javax.inject.Inject

class CollectionRepository() {

    init {
        AcornApplication.getAppComponent().inject(this)
    }

    @Inject
    lateinit var service: ContentService

    @Inject
    lateinit var networkManager: NetworkManager

    constructor(contentService: ContentService) : this() {
        service = contentService
    }

    /**
     * page has no default while size defaults to 8. getCollection receives null in its sixth
     * argument position, between filter and size.
     */
    suspend fun fetch(
        collectionId: String,
        lang: String? = null,
        country: String? = null,
        filter: String? = null,
        page: Int,
        size: Int = 8
    ): Resource<List<CollectionPage>> = apiMethodAsync(
        className = "CollectionRepository",
        methodName = "fetch: $collectionId",
        block = UnknownCollectionSupplier
    ) {
        if (networkManager.isConnected()) {
            // enqueue returns at once and runs the request asynchronously, so the coroutine stays
            // suspended until FetchCallback calls resume exactly once.
            suspendCancellableCoroutine<Resource<List<CollectionPage>>> { cont ->
                service.getCollection(collectionId, page, lang, country, filter, null, size).enqueue(FetchCallback(cont))
            }
        } else {
            Resource.error("NO_INTERNET", null)
        }
    }.await()

    object UnknownCollectionSupplier : () -> Resource<List<CollectionPage>> {
        override fun invoke(): Resource<List<CollectionPage>> = Resource.unknown("UNKNOWN")
    }

    private class FetchCallback(
        private val continuation: Continuation<Resource<List<CollectionPage>>>
    ) : Callback<List<CollectionPage>> {

        override fun onResponse(call: Call<List<CollectionPage>>, response: Response<List<CollectionPage>>) {
            continuation.resume(response.toResult())
        }

        /**
         * A SocketTimeoutException is reported as NO_INTERNET, the same as an offline device; any
         * other failure becomes UNKNOWN.
         */
        override fun onFailure(call: Call<List<CollectionPage>>, t: Throwable) {
            when (t) {
                is SocketTimeoutException -> continuation.resume(Resource.error("NO_INTERNET", null))
                else -> continuation.resume(Resource.error("UNKNOWN", null))
            }
        }
    }
}
