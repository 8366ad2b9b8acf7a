/*
 * A single call that takes an ErrorState; each implementation decides where it goes.
 */
package app.report

import app.error2.ErrorState

interface ErrorReporter {
    fun report(error: ErrorState)
}
