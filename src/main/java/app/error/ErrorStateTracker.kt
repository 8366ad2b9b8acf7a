package app.error

import app.error2.ApiError
import app.error2.AppError
import app.error2.ErrorState
import app.error2.Screen
import app.report.ErrorManager
import app.report.ErrorFormatter
import app.report.ErrorReporter

/**
 * Tracker responsible for storing [ErrorState] in memory.
 *
 * @property errorReporter Error reporting mechanism.
 * @property errorFormatter Class responsible for formatting error table into single String.
 */
class ErrorStateTracker(
    private val errorReporter: ErrorReporter,
    private val errorFormatter: ErrorFormatter,
) : ErrorManager {

    /**
     * Always set by init, so no read happens before the first assignment.
     */
    private lateinit var error: ErrorState

    init {
        // Gives every field its default before any update or report can copy from it.
        resetError()
    }

    /**
     * Update [api] in current error state.
     */
    override fun updateApi(api: ApiError) {
        // Each update copies the whole state, replacing the field and keeping the others.
        error = error.copy(
            apiError = api
        )
    }

    /**
     * Mark that something has thrown exception with [throwable].
     */
    override fun reportThrowable(throwable: Throwable) {
        // The app error is stored first so the report below sees it.
        setAppError(
            appError = AppError(throwable)
        )
        errorReporter.report(error)
    }

    /**
     * Update current application [screen].
     */
    override fun updateScreen(screen: Screen) {
        error = error.copy(
            screen = screen
        )
    }

    /**
     * Mark current app error table as [appError] and report error.
     */
    override fun reportAppError(appError: AppError) {
        // Same order as reportThrowable: store, then report the combined state.
        setAppError(
            appError = appError
        )
        errorReporter.report(error)
    }

    /**
     * Return human readable error table value.
     */
    override fun getErrorMessage(): String = errorFormatter.toErrorCode(error)

    /**
     * Reset error cache to its initial state.
     */
    fun resetError() {
        // Screen, service and app error all return to their builder defaults.
        error = ErrorState.ErrorStateBuilder()
            .build()
    }

    /**
     * Mark current app error table as [appError].
     */
    fun setAppError(appError: AppError) {
        error = error.copy(
            appError = appError
        )
    }
}
