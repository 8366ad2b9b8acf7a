/*
 * Fetches one franchise as a FeatureFilm from ContentService inside apiMethodAsync and awaits the
 * result. When NetworkManager reports no connection, it returns a NO_INTERNET error Resource
 * without a request. Injection fills both fields at construction, and the extra constructor then
 * replaces the service.
 */
package app.favorites

import app.api.ContentService
import app.benchmark.apiMethodAsync
import app.benchmark.awaitApiResponse
import app.util.NetworkManager
import app.player.data.Resource
import com.ixnevel.torvenor.AcornApplication
import app.model.FeatureFilm
import javax.inject.Inject

class FranchiseRepository() {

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

    suspend fun fetch(
        franchiseId: String,
        lang: String? = null,
        country: String? = null
    ): Resource<FeatureFilm> = apiMethodAsync(
        className = "FranchiseRepository",
        methodName = "fetch: $franchiseId",
        block = UnknownFranchiseSupplier
    ) {
        // lang and country default to null and are passed unchanged along with franchiseId.
        if (networkManager.isConnected()) {
            service.featureFilm(franchiseId, lang, country).awaitApiResponse()
        } else {
            Resource.error("NO_INTERNET", null)
        }
    }.await()

    /**
     * Fallback passed as block; it always returns an unknown Resource coded UNKNOWN.
     */
    object UnknownFranchiseSupplier : () -> Resource<FeatureFilm> {
        override fun invoke(): Resource<FeatureFilm> = Resource.unknown("UNKNOWN")
    }
}
