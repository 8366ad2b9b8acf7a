/*
 * Fetches the country code configuration from RljService and keeps the last fetched Resource in
 * memory for this repository instance, so later calls reuse a successful result. The fetch runs
 * inside apiMethodAsync with a fallback supplier. An offline call returns NO_INTERNET without
 * changing the cache.
 */
package app.favorites

import api.RljService
import app.benchmark.apiMethodAsync
import app.benchmark.awaitApiResponse
import app.countrycode.CountryCodeConfig
import app.util.NetworkManager
import app.player.data.Resource
import com.ixnevel.torvenor.AcornApplication
import javax.inject.Inject

class CountryCodeConfigRepository() {

    init {
        AcornApplication.getAppComponent().inject(this)
    }

    @Inject
    lateinit var service: RljService

    @Inject
    lateinit var networkManager: NetworkManager

    /**
     * Null until the first connected fetch. It also keeps error results, which the next call
     * replaces by fetching again.
     */
    private var cachedCountryCode: Resource<CountryCodeConfig>? = null

    constructor(rljService: RljService) : this() {
        service = rljService
    }

    suspend fun fetchCountryCode(): Resource<CountryCodeConfig> = apiMethodAsync(
        className = "CountryCodeConfigRepository",
        methodName = "fetchCountryCode",
        block = UnknownCountryCodeSupplier
    ) {
        // A successful result with data is reused instead of asking the service again
        if (cachedCountryCode?.status != Resource.ResourceStatus.SUCCESS || cachedCountryCode?.data == null) {
            if (networkManager.isConnected()) {
                cachedCountryCode = service.getCountryCodeConfig().awaitApiResponse()
            } else {
                return@apiMethodAsync Resource.error("NO_INTERNET", null)
            }
        }
        // Non-null here, because either a successful cached value with data skipped the fetch or
        // the assignment above just set it.
        cachedCountryCode!!
    }.await()

    object UnknownCountryCodeSupplier : () -> Resource<CountryCodeConfig> {
        override fun invoke(): Resource<CountryCodeConfig> = Resource.unknown("UNKNOWN")
    }
}
