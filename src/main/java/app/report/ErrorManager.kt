package app.report

import app.error2.ApiError
import app.error2.AppError
import app.error2.Screen

/**
 * Keeps the state of the latest error (the API call, the screen and the cause) and reports it.
 */
interface ErrorManager {
    fun updateApi(api: ApiError)
    fun reportThrowable(throwable: Throwable)
    fun updateScreen(screen: Screen)
    fun reportAppError(appError: AppError)
    /**
     * Gives the message for the state that the update and report calls keep.
     */
    fun getErrorMessage(): String
}
