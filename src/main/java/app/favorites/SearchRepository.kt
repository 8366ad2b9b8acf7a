package app.favorites

import app.benchmark.apiMethodAsyncWithDefaultClient
import app.benchmark.awaitApiResponse
import app.player.data.Resource
import com.ixnevel.torvenor.AcornApplication
import api.ContentService
import media.catalog.SearchResult
import network.NetworkManager
import javax.inject.Inject

class SearchRepository {
    @Inject lateinit var networkManager: NetworkManager
    private lateinit var service: ContentService

    /**
     * Leaves service unset; perform needs the other constructor to run first.
     */
    constructor() {
        AcornApplication.appComponent.inject(this)
    }

    /**
     * Delegates to the injecting constructor first, so networkManager is set before the service is
     * stored.
     */
    constructor(contentService: ContentService) : this() {
        this.service = contentService
    }

    suspend fun perform(query: String): Resource<SearchResult> =
        apiMethodAsyncWithDefaultClient(
            context = TAG,
            message = "perform: $query",
            unknown = SearchUnknownDefault
        ) {
            // When offline, the search is skipped and an error tagged NETWORK_ISSUE is returned.
            if (networkManager.isConnected())
                service.getSearch(query).awaitApiResponse() else Resource.error(NETWORK_ISSUE, null)
        }

    companion object {
        private const val TAG = "SearchRepository"
        const val NETWORK_ISSUE = "NO_INTERNET"
    }
}
