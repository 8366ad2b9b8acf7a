/*
 * Creates an account from a username and password by sending an app credentials request to the
 * RljService inside apiMethodAsyncWithDefaultClient. Connectivity is checked first, so an offline
 * call returns a NETWORK_ISSUE error without sending a request. The username, not the password, is
 * appended to the method name given to the wrapper.
 */
package app.favorites

import app.benchmark.apiMethodAsyncWithDefaultClient
import app.benchmark.awaitApiResponse
import app.player.data.Resource
import com.ixnevel.torvenor.AcornApplication
import api.RljService
import request.AppCredentialsRequest
import app.login.Credentials
import request.RequestQuery
import request.RequestVariables
import response.CredentialsResponse
import app.util.NetworkManager
import javax.inject.Inject

class SignUpRepository {
    @Inject lateinit var networkManager: NetworkManager
    private lateinit var service: RljService

    constructor() {
        AcornApplication.appComponent.inject(this)
    }

    /**
     * Calls the no-arg constructor first so that networkManager is injected; service is set only
     * by this constructor.
     */
    constructor(rljService: RljService) : this() {
        this.service = rljService
    }

    suspend fun signUpByCredentials(username: String, password: String): Resource<out CredentialsResponse> =
        apiMethodAsyncWithDefaultClient(
            clientName = TAG,
            methodName = "signUpByCredentials: $username",
            block = SignUpUnknownDefault
        ) {
            if (networkManager.isConnected())
                service.initializeAppCredentials(AppCredentialsRequest(RequestQuery(), RequestVariables("CREATE_ACCOUNT"),
                    Credentials(username, password))).awaitApiResponse() else Resource.error(NETWORK_ISSUE, null)
        }.await()

    companion object {
        private const val TAG = "SignUpRepository"
        const val NETWORK_ISSUE = "NO_INTERNET"
    }
}
