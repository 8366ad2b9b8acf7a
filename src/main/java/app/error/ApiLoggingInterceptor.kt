/*
 * Classifies each outgoing HTTP call by URL and method, optionally logs the result, and reports
 * the outcome to the error manager. intercept resolves the service first, then records an ApiError
 * with the response code, or with 0 when the call throws, and reports non-2xx responses and
 * exceptions as throwables.
 */
package app.error

import app.error2.ApiError
import app.report.ErrorManager
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Implementation of [Interceptor] that resolves the service of every API call, optionally logs it and
 * notifies the error manager about its result.
 *
 * @property errorManager Error handler, that will be notified after every call.
 * @property logRequests Flag indicating if networks calls should be logged.
 * @property logger Debug console writer.
 */
open class ApiLoggingInterceptor(
    private val errorManager: ErrorManager,
    private val logRequests: Boolean,
    private val logger: Logger
) : Interceptor {

    /**
     * Any Throwable from the chain is rethrown unchanged, so callers can also receive unchecked
     * exceptions, not only IOException.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val url: HttpUrl = request.url()
        // Resolved before proceeding so the same service is used on both the success and the
        // failure path.
        val service: ApiError.ApiService = resolveService(request)
        if (logRequests) {
            // NONE means no URL fragment in resolveService matched, so it is logged as SEVERE
            // instead of INFO.
            if (service == ApiError.ApiService.NONE) {
                logger.log(Level.SEVERE, "service == NONE, url = $url")
            } else {
                logger.log(Level.INFO, "service == $service, url = $url")
            }
        }
        try {
            val response: Response = chain.proceed(request)
            // Every completed response is recorded, including 4xx and 5xx, before success is
            // checked.
            errorManager.updateApi(
                ApiError(
                    service = service,
                    responseCode = response.code()
                )
            )
            // isSuccessful holds only for codes 200 to 299; a 404, for example, is reported as a
            // RuntimeException, but the response is still returned to the caller.
            if (!response.isSuccessful) {
                val throwable = RuntimeException("Api request has failed")
                errorManager.reportThrowable(throwable)
            }
            return response
        } catch (ex: Throwable) {
            // Response code 0 stands for a call that produced no HTTP status.
            errorManager.updateApi(
                ApiError(
                    service = service,
                    responseCode = 0
                )
            )
            errorManager.reportThrowable(ex)
            // Rethrown after reporting so the failure still reaches whoever called the chain.
            throw ex
        }
    }

    /**
     * Resolve current api [request] as specific [ApiError.ApiService] entry.
     */
    open fun resolveService(request: Request): ApiError.ApiService {
        val url: String = request.url().toString()
        // Lowercased so that GET and get compare equal in the streamposition checks.
        val method: String = request.method().lowercase(Locale.getDefault())
        // Branches are tested top to bottom against the full URL string, query included, and the
        // first match wins.
        return when {
            url.contains("/initializeapp") -> ApiError.ApiService.AUTHENTICATION
            url.contains("/guide.json") -> ApiError.ApiService.BROWSE_ALL
            url.contains("/contentpage/") -> ApiError.ApiService.COLLECTION
            url.contains("lang.json") -> ApiError.ApiService.LOCALIZATION
            url.contains("/profile") -> ApiError.ApiService.PROFILE
            url.contains("upgrades.") -> ApiError.ApiService.FORCE_UPGRADE
            url.contains("/sku.json") -> ApiError.ApiService.SKU_LIST
            url.contains("/home.json") -> ApiError.ApiService.COLLECTION_HOME
            url.contains("edge.api.brightcove") -> ApiError.ApiService.ENTITLEMENT
            url.contains("/streamauthentitled") -> ApiError.ApiService.ENTITLEMENT
            url.contains("brightcove.com") -> ApiError.ApiService.BRIGHTCOVE
            url.contains("/franchise/") -> ApiError.ApiService.FRANCHISE_DETAILS
            url.contains("/watchlist") -> ApiError.ApiService.WATCHLIST
            url.contains("/favoritelist") -> ApiError.ApiService.FAVORITE_LIST
            // A streamposition URL sent with a method other than GET or POST matches neither of
            // these branches and goes on to the checks below.
            url.contains("/streamposition") && method == "get" -> ApiError.ApiService.CONTINUE_WATCHING
            url.contains("/streamposition") && method == "post" -> ApiError.ApiService.HEART_BEAT
            url.contains("/inapppurchase/") -> ApiError.ApiService.PURCHASE
            url.contains("/terms/") -> ApiError.ApiService.TERMS_OF_CONDITIONS
            url.contains("/privacy/") -> ApiError.ApiService.PRIVACY
            url.contains("/find/") -> ApiError.ApiService.SEARCH
            else -> ApiError.ApiService.NONE
        }
    }
}
