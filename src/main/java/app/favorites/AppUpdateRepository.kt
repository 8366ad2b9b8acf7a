/*
 * Fetches app update information from AppUpdateService inside apiMethodAsync and awaits the
 * resulting Resource. When NetworkManager reports no connection, it returns a NO_INTERNET error
 * without sending a request. Both fields are injected from the application component at
 * construction.
 */
package app.favorites

import api.AppUpdateService
import app.benchmark.apiMethodAsync
import app.benchmark.awaitApiResponse
import app.util.NetworkManager
import app.network.StringMapper
import appupdate.AppUpdateRequest
import appupdate.AppUpdateResponse
import app.player.data.Resource
import com.ixnevel.torvenor.AcornApplication
import javax.inject.Inject

class AppUpdateRepository() {

    init {
        AcornApplication.getAppComponent().inject(this)
    }

    @Inject
    lateinit var service: AppUpdateService

    @Inject
    lateinit var networkManager: NetworkManager

    /**
     * Calling this() runs the init block first, so injection fills both fields and the given
     * service then overwrites service; networkManager stays the injected instance.
     */
    constructor(appUpdateService: AppUpdateService) : this() {
        service = appUpdateService
    }

    suspend fun getAppUpdate(request: AppUpdateRequest): Resource<AppUpdateResponse> {
        // The current version is mapped before the request is logged and sent
        val localRequest = request.copy(currentVersion = request.currentVersion?.let { StringMapper.map(it) })
        return apiMethodAsync(
            className = "AppUpdateRepository",
            methodName = "getAppUpdate: $localRequest",
            block = UnknownAppUpdateSupplier
        ) {
            if (networkManager.isConnected()) {
                service.getAppUpdate(localRequest).awaitApiResponse()
            } else {
                Resource.error("NO_INTERNET", null)
            }
        }.await()
    }

    /**
     * Passed to apiMethodAsync as block; each invocation builds a fresh unknown Resource with the
     * UNKNOWN code.
     */
    object UnknownAppUpdateSupplier : () -> Resource<AppUpdateResponse> {
        override fun invoke(): Resource<AppUpdateResponse> = Resource.unknown("UNKNOWN")
    }
}
