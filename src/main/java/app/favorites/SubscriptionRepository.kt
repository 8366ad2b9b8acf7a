/*
 * Fetches the in-app purchase catalog and user profiles, and validates purchases against a remote
 * service, sending "androidtv" as the platform for the catalog and validation calls. Each request
 * runs inside apiMethodAsyncWithDefaultClient with an "UNKNOWN" error block. It first checks
 * connectivity and returns a "NO_INTERNET" error when offline; otherwise it awaits the service
 * call through awaitApiResponse. The service is set only by the secondary constructor, so
 * instances must be built with it before any request is made.
 */
package app.favorites

import app.benchmark.apiMethodAsyncWithDefaultClient
import app.benchmark.awaitApiResponse
import app.player.data.Resource
import app.profile.UserProfileResponse
import app.util.NetworkManager
import api.RljService
import billing.iap.IapCatalog
import billing.iap.IapValidationRequest
import com.ixnevel.torvenor.AcornApplication
import java.util.UUID
import javax.inject.Inject
import storage.Preferences

class SubscriptionRepository() {

    @Inject
    lateinit var prefs: Preferences

    @Inject
    lateinit var networkManager: NetworkManager

    private lateinit var service: RljService

    init {
        // The init block runs before the secondary constructor body, so prefs and networkManager
        // are injected before service is assigned.
        AcornApplication.appComponent.inject(this)
    }

    constructor(rljService: RljService) : this() {
        this.service = rljService
    }

    suspend fun getSkuJson(
    ): Resource<IapCatalog> = apiMethodAsyncWithDefaultClient(
        "SubscriptionRepository", "getSkuJson",
        block = { Resource.error("UNKNOWN") }
    ) {
        // When offline this returns early with null data and never calls the service.
        if (!networkManager.isConnected()) {
            return@apiMethodAsyncWithDefaultClient Resource.error("NO_INTERNET", null)
        }
        awaitApiResponse(
            service.getSkuJson(
                "androidtv"
            )
        )
    }.await()

    suspend fun getUserProfileByEmail(
        email: String?,
    ): Resource<UserProfileResponse> = apiMethodAsyncWithDefaultClient(
        "SubscriptionRepository", "getUserProfileByEmail: $email",
        block = { Resource.error("UNKNOWN") }
    ) {
        if (!networkManager.isConnected()) {
            return@apiMethodAsyncWithDefaultClient Resource.error("NO_INTERNET", null)
        }
        awaitApiResponse(
            service.getProfileByEmail(
                email
            )
        )
    }.await()

    suspend fun getUserProfileBySessionId(
        sessionId: String,
    ): Resource<UserProfileResponse> = apiMethodAsyncWithDefaultClient(
        "SubscriptionRepository", "getUserProfileBySessionId: $sessionId",
        block = { Resource.error("UNKNOWN") }
    ) {
        // The profile is requested with the flag set to true.
        if (!networkManager.isConnected()) {
            return@apiMethodAsyncWithDefaultClient Resource.error("NO_INTERNET", null)
        }
        awaitApiResponse(
            service.getProfile(
                sessionId,
                true
            )
        )
    }.await()

    suspend fun validateInAppPurchase(
        externalCustomerId: String,
        purchaseToken: String,
        amount: String,
        productId: String?,
        duration: Int
    ): Resource<IapValidationRequest> {
        // A missing email or session id is sent as an empty string rather than null.
        val userEmail = prefs.userEmail.orEmpty()
        val sessionId = prefs.sessionId.orEmpty()
        // Fields not passed here keep the request's defaults
        val request = IapValidationRequest(
            sessionId,
            amount,
            email = userEmail,
            purchaseId = UUID.randomUUID().toString(),
            productId = productId.orEmpty(),
            externalCustomerId = externalCustomerId,
            trialTerm = duration,
            purchaseToken = purchaseToken
        )

        // The log label includes the whole request's string form, built from the fields set above.
        return apiMethodAsyncWithDefaultClient(
            "SubscriptionRepository", "validateInAppPurchase: $request",
            block = { Resource.error("UNKNOWN") }
        ) {
            if (!networkManager.isConnected()) {
                return@apiMethodAsyncWithDefaultClient Resource.error("NO_INTERNET", null)
            }
            awaitApiResponse(
                service.validateInAppPurchase(
                    "androidtv",
                    request
                )
            )
        }.await()
    }
}
