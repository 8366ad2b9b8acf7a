/*
 * Signs a user in with email and password, and requests a password reset. Each call goes through
 * the shared API helper with its own fallback object and awaits the result. Both calls check
 * connectivity first and return a NO_INTERNET error when offline. Otherwise they build the request
 * payload and await the RljService response through awaitApiResponse.
 */
package app.favorites

import api.RljService
import app.benchmark.apiMethodAsyncWithDefaultClient
import app.benchmark.awaitApiResponse
import app.util.NetworkManager
import app.login.AppKey
import app.login.Credentials
import app.login.LoginRequest
import app.login.Operation
import app.password.Customer
import app.password.ForgotPasswordRequest
import app.player.data.Resource
import app.session.LoginData
import com.ixnevel.torvenor.AcornApplication
import javax.inject.Inject

class LoginRepository() {
    @Inject
    lateinit var networkManager: NetworkManager
    @Inject
    lateinit var service: RljService

    init {
        AcornApplication.appComponent.inject(this)
    }

    /**
     * Delegating to this() lets the init block inject both fields before the supplied service
     * overwrites the injected one.
     */
    constructor(rljService: RljService) : this() {
        this.service = rljService
    }

    suspend fun loginByCredentials(
        email: String,
        password: String
    ): Resource<LoginData> =
        apiMethodAsyncWithDefaultClient(
            clientName = "LoginRepository",
            methodName = "loginByCredentials",
            block = LoginFallback
        ) {
            if (!networkManager.isNetworkAvailable()) Resource.buildError<LoginData>("NO_INTERNET", null)
            else {
                // The payload nests a default AppKey, a SIGNIN operation and the credentials
                // inside one LoginRequest.
                val appKey = AppKey()
                val operation = Operation("SIGNIN")
                val credentials = Credentials(email, password)
                val loginPayload = LoginRequest(appKey, operation, credentials)
                service.initializeAppSignIn(loginPayload).awaitApiResponse()
            }
        }.await()

    /**
     * The method name passed to the helper includes the email address itself, so it differs from
     * one address to another.
     */
    suspend fun forgotPassword(email: String): Resource<Any> =
        apiMethodAsyncWithDefaultClient(
            clientName = "LoginRepository",
            methodName = "forgotPassword: $email",
            block = ForgotPasswordFallback
        ) {
            if (!networkManager.isNetworkAvailable()) Resource.buildError<Any>("NO_INTERNET", null)
            else {
                // The email is wrapped in a Customer inside ForgotPasswordRequest, and no password
                // is sent.
                val resetPasswordPayload = ForgotPasswordRequest(Customer(email))
                service.forgotPassword(resetPasswordPayload).awaitApiResponse()
            }
        }.await()

    private object LoginFallback : () -> Resource<LoginData> {
        override fun invoke(): Resource<LoginData> {
            return Resource.error<LoginData>("UNKNOWN")
        }
    }

    private object ForgotPasswordFallback : () -> Resource<Any> {
        override fun invoke(): Resource<Any> {
            return Resource.error<Any>("UNKNOWN")
        }
    }
}
