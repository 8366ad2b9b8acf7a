package app.error

import app.error2.ApiError
import app.error2.AppError
import app.error2.BillingError
import app.error2.ErrorState
import app.error2.Screen
import app.network.NetworkResponseException
import app.report.ErrorFormatter
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Format application error table as value that contains a lot of small codes separated by dashes. The first
 * two digits are related to current Screen, the next ones to the latest service call and the last three to
 * the app error.
 * @property serviceConverter Converter responsible for 2 digits associated with service.
 * @property screenConverter Converter responsible for 2 digits associated with screen.
 * @property apiInternalCodeConverter Converter responsible for mapping String representation into int.
 * @property internalErrorCodeConverter Converter responsible for 3 digits representing the app error.
 */
open class ErrorCodeFormatter(
    private val serviceConverter: Converter<ApiError.ApiService> = ApiServiceConverter(),
    private val screenConverter: Converter<Screen> = ScreenConverter(),
    private val apiInternalCodeConverter: Converter<String> = StringConverter(),
    private val internalErrorCodeConverter: Converter<AppError> = ErrorTypeConverter()
) : ErrorFormatter {

    override fun toErrorCode(error: ErrorState): String {
        val screenCode: Int = screenConverter.convert(error.screen)
        val serviceCode: Int = serviceConverter.convert(error.apiError.service)
        val responseCode: Int = error.apiError.responseCode
        // A missing internal code becomes 0, as does a non-numeric one through StringConverter.
        val internalCode: Int = error.apiError.internalCode?.let { apiInternalCodeConverter.convert(it) } ?: 0
        val errorCode: Int = internalErrorCodeConverter.convert(error.appError)
        // Worked example: screen 14, service 25, response 503, internal "7" and an IOException
        // timeout give "1425-503007-103". Width is a minimum only, so larger values widen their
        // field.
        return "%02d%02d-%03d%03d-%03d".format(screenCode, serviceCode, responseCode, internalCode, errorCode)
    }

    /**
     * Mapper that converts between given [T] object into integer representation.
     */
    interface Converter<in T> {

        /**
         * Convert [item] into integer representation according to given Screen, Api Service or App error list
         * implementation.
         */
        fun convert(item: T): Int
    }

    /**
     * Implementation of [Converter] for [ApiError.ApiService].
     */
    open class ApiServiceConverter : Converter<ApiError.ApiService> {

        /**
         * Each enum entry must appear here; the exhaustive when fails to compile when a new
         * service is added without a code.
         */
        override fun convert(item: ApiError.ApiService): Int = when (item) {
            ApiError.ApiService.NONE -> 0
            ApiError.ApiService.VMH_CONTENT -> 10
            ApiError.ApiService.MY_LIST -> 11
            ApiError.ApiService.HEART_BEAT -> 12
            ApiError.ApiService.CONTINUE_WATCHING -> 13
            ApiError.ApiService.ENTITLEMENT -> 14
            ApiError.ApiService.DEVICES -> 15
            ApiError.ApiService.AUTHENTICATION -> 16
            ApiError.ApiService.LOGIN_BY_CODE -> 17
            ApiError.ApiService.FORCE_UPGRADE -> 18
            ApiError.ApiService.BRIGHTCOVE -> 19
            ApiError.ApiService.WATCHLIST -> 20
            ApiError.ApiService.FAVORITE_LIST -> 21
            ApiError.ApiService.PURCHASE -> 22
            ApiError.ApiService.FRANCHISE_DETAILS -> 23
            ApiError.ApiService.SKU_LIST -> 24
            ApiError.ApiService.COLLECTION_HOME -> 25
            ApiError.ApiService.LOCALIZATION -> 26
            ApiError.ApiService.PROFILE -> 27
            ApiError.ApiService.BROWSE_ALL -> 28
            ApiError.ApiService.PRIVACY -> 29
            ApiError.ApiService.TERMS_OF_CONDITIONS -> 30
            ApiError.ApiService.COLLECTION -> 31
            ApiError.ApiService.SEARCH -> 32
            ApiError.ApiService.INITIALIZE_APP -> 33
            ApiError.ApiService.FORGOT_PASSWORD -> 34
            ApiError.ApiService.CHANGE_EMAIL -> 35
            ApiError.ApiService.CHANGE_PASSWORD -> 36
            ApiError.ApiService.IMAGE_STORAGE -> 37
            ApiError.ApiService.REVIEWS -> 38
            // No service maps to 39, so codes are not strictly consecutive.
            ApiError.ApiService.PLAYLISTS -> 40
            ApiError.ApiService.PLAYER -> 41
        }
    }

    /**
     * Implementation of [Converter] for [Screen].
     */
    open class ScreenConverter : Converter<Screen> {

        /**
         * Each value must fit two digits to keep the screen field at its fixed width.
         */
        override fun convert(item: Screen): Int = when (item) {
            Screen.NONE -> 0
            Screen.SIGN_IN -> 10
            Screen.SIGN_UP -> 11
            Screen.RESET_PASSWORD -> 12
            Screen.PAY_WALL -> 13
            Screen.COLLECTION_HOME -> 14
            Screen.COLLECTION_SERIES -> 15
            Screen.COLLECTION_FILMS -> 16
            Screen.SEARCH -> 17
            Screen.DETAILS -> 18
            Screen.SETTINGS -> 19
            Screen.PLAYER -> 20
            Screen.GUEST_SETTINGS -> 21
            Screen.COLLECTION_FEATURES -> 22
            Screen.NOTIFICATION_PROMPT -> 23
            Screen.GUEST_LANDING -> 24
            Screen.SEE_PLAN_OPTIONS -> 25
            Screen.MY_TV -> 26
            Screen.ACCOUNT_HOLD_BLOCKING -> 27
            Screen.SPOTLIGHT -> 28
            Screen.FRANCHISE_DETAIL -> 29
            Screen.EPISODE_DETAIL -> 30
            Screen.COLLECTION_BROWSE_ALL -> 31
            Screen.FORCE_UPDATE_BLOCKING -> 32
            Screen.SCHEDULE -> 33
            Screen.SPLASH -> 34
            Screen.GUEST_PREVIEW_WHAT_TO_WATCH -> 35
            Screen.COLLECTION_DETAILS -> 36
            Screen.UNSUPPORTED_REGION -> 37
        }
    }

    /**
     * Implementation of [Converter] for [String].
     */
    open class StringConverter : Converter<String> {

        /**
         * Non-numeric or out-of-range text maps to 0 instead of throwing.
         */
        override fun convert(item: String): Int = item.toIntOrNull() ?: 0
    }

    /**
     * Implementation of [Converter] for [AppError].
     * @property ioConverter Converter responsible for sub error code associated with
     * [IOException].
     */
    open class ErrorTypeConverter(
        private val ioConverter: IoExceptionConverter = IoExceptionConverter()
    ) : Converter<AppError> {

        override fun convert(item: AppError): Int {
            if (item is BillingError) {
                // A billing error yields responseCode * 100 + innerCode, so 3 and 5 give 305; an
                // innerCode of 100 or more overlaps the next responseCode.
                return item.responseCode * 100 + item.innerCode
            }

            val cause: Throwable? = item.cause

            return when {
                cause is IOException -> ioConverter.convert(cause)
                cause is CancellationException -> 2
                else -> 0
            }
        }

        /**
         * Implementation of [Converter] for [IOException].
         */
        open class IoExceptionConverter : Converter<IOException> {

            /**
             * Convert various [IOException] states into codes.
             */
            override fun convert(item: IOException): Int {
                // A subclass must come before its superclass here, or the broader case wins and
                // hides the specific code.
                var code: Int = when (item) {
                    is ConnectException -> 1
                    // SocketTimeoutException is an InterruptedIOException, so it is checked first
                    is SocketTimeoutException -> 3
                    is InterruptedIOException -> 2
                    is UnknownHostException -> 4
                    is NetworkResponseException -> 5
                    is SocketException -> 6
                    else -> 0
                }
                // The 100 offset keeps every IO code in the 100 to 106 range, apart from the 0 and
                // 2 that the outer converter returns for other causes.
                code += 100

                return code
            }

            companion object IoExceptionConverterCompanion
        }
    }
}
