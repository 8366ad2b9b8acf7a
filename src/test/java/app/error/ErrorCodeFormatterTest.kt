/*
 * Checks the three-group error code built from an ErrorState's screen, API service, response code,
 * internal code and cause.
 */
package app.error

import app.error2.ApiError
import app.error2.AppError
import app.error2.ErrorState
import app.error2.Screen
import java.net.SocketTimeoutException
import org.junit.Assert.assertEquals
import org.junit.Test

class ErrorCodeFormatterTest {
    private val formatter = ErrorCodeFormatter()

    @Test
    fun joinsScreenServiceResponseInternalAndCauseCodes() {
        val error = ErrorState(ApiError(ApiError.ApiService.COLLECTION_HOME, 503, "7"), Screen.COLLECTION_HOME, AppError(SocketTimeoutException()))
        // The middle group is the response code 503 followed by the internal code "7" padded to
        // three digits.
        assertEquals("1425-503007-103", formatter.toErrorCode(error))
    }

    @Test
    fun aMissingOrNonNumericInternalCodeAndNoCauseGiveZeros() {
        assertEquals("0000-000000-000", formatter.toErrorCode(ErrorState(ApiError(), Screen.NONE, AppError())))
        // The non-numeric internal code "x" gives 000, and an AppError with no cause gives 000 in
        // the last group.
        assertEquals("1016-401000-000", formatter.toErrorCode(ErrorState(ApiError(ApiError.ApiService.AUTHENTICATION, 401, "x"), Screen.SIGN_IN, AppError())))
    }
}
