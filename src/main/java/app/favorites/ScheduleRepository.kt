/*
 * Fetches the collection pages for a slug and language through the content service, checking
 * connectivity first and returning a network error when offline. The call runs inside
 * apiMethodAsyncWithDefaultClient, tagged with the class name, with ScheduleUnknownDefault passed
 * as its block, and the result is awaited.
 */
package app.favorites

import app.benchmark.apiMethodAsyncWithDefaultClient
import app.benchmark.awaitApiResponse
import app.player.data.Resource
import com.ixnevel.torvenor.AcornApplication
import app.api.ContentService
import media.catalog.CollectionPage
import app.util.NetworkManager
import javax.inject.Inject

class ScheduleRepository {
    @Inject lateinit var networkManager: NetworkManager
    private lateinit var contentService: ContentService

    constructor() {
        AcornApplication.appComponent.inject(this)
    }

    /**
     * Calls the no-arg constructor first so that networkManager is injected; contentService is set
     * only by this constructor.
     */
    constructor(contentService: ContentService) : this() {
        this.contentService = contentService
    }

    suspend fun fetchCollection(
        slug: String,
        language: String
    ): Resource<List<CollectionPage>> =
        apiMethodAsyncWithDefaultClient(
            clientName = TAG,
            methodName = "fetchCollection",
            block = ScheduleUnknownDefault
        ) {
            if (networkManager.isConnected())
                contentService.collection(0, slug, null, 8, null, language, null).awaitApiResponse() else Resource.error(NETWORK_ISSUE, null)
        }.await()

    companion object {
        private const val TAG = "ScheduleRepository"
        const val NETWORK_ISSUE = "NO_INTERNET"
    }
}
