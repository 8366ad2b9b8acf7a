/*
 * Runs a text search through the content service inside apiMethodAsyncWithDefaultClient and awaits
 * the result. The query is appended to the method name passed to that wrapper, and
 * SearchUnknownDefault is given as its block.
 */
package app.favorites

import app.benchmark.apiMethodAsyncWithDefaultClient
import app.benchmark.awaitApiResponse
import app.player.data.Resource
import com.ixnevel.torvenor.AcornApplication
import app.api.ContentService
import media.catalog.SearchResult
import app.util.NetworkManager
import javax.inject.Inject

class SearchRepository {
    @Inject lateinit var networkManager: NetworkManager
    private lateinit var service: ContentService

    constructor() {
        AcornApplication.appComponent.inject(this)
    }

    constructor(contentService: ContentService) : this() {
        this.service = contentService
    }

    suspend fun perform(query: String): Resource<SearchResult> =
        apiMethodAsyncWithDefaultClient(
            clientName = TAG,
            methodName = "perform: $query",
            block = SearchUnknownDefault
        ) {
            // When offline, the service is not called; the result is an error carrying
            // NETWORK_ISSUE and no data.
            if (networkManager.isConnected())
                service.getSearch(query).awaitApiResponse() else Resource.error(NETWORK_ISSUE, null)
        }.await()

    companion object {
        private const val TAG = "SearchRepository"
        const val NETWORK_ISSUE = "NO_INTERNET"
    }
}
