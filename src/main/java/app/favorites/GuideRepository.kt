/*
 * Fetches the guide's collection pages for one language through a shared API helper and awaits the
 * result. When the device is offline it returns a NO_INTERNET error without calling the content
 * service. Dependencies are injected at construction, and the service can be overridden.
 */
package app.favorites

import app.api.ContentService
import app.benchmark.apiMethodAsyncWithDefaultClient
import app.benchmark.awaitApiResponse
import app.util.NetworkManager
import app.player.data.Resource
import com.ixnevel.torvenor.AcornApplication
import javax.inject.Inject
import media.catalog.CollectionPage

class GuideRepository() {
    @Inject
    lateinit var networkManager: NetworkManager

    @Inject
    lateinit var service: ContentService

    init {
        AcornApplication.appComponent.inject(this)
    }

    /**
     * Delegating to this() runs the init block first, so both fields are injected before the
     * supplied service replaces the injected one. networkManager always stays the injected
     * instance.
     */
    constructor(contentService: ContentService) : this() {
        this.service = contentService
    }

    suspend fun fetch(lang: String): Resource<List<CollectionPage>> =
        apiMethodAsyncWithDefaultClient(
            clientName = "GuideRepository",
            methodName = "fetch",
            block = GuideFetchFallback
        ) {
            if (!networkManager.isNetworkAvailable()) Resource.buildError<List<CollectionPage>>("NO_INTERNET", null)
            else service.guide(null, 8, null, null, lang).awaitApiResponse()
        }.await()

    // Result used when the request fails unexpectedly.
    private object GuideFetchFallback : () -> Resource<List<CollectionPage>> {
        override fun invoke(): Resource<List<CollectionPage>> {
            return Resource.error<List<CollectionPage>>("UNKNOWN")
        }
    }
}
