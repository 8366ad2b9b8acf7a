package app.report

import app.error2.ErrorState

/** Turns an error into the code that the error screens show. */
interface ErrorFormatter {
    /**
     * Takes the whole error state, not only its cause.
     */
    fun toErrorCode(error: ErrorState): String
}
