/*
 * Sends each error state to New Relic as a handled exception and attaches the formatted error code
 * as an attribute.
 */
package app.error

import app.error2.ErrorState
import app.report.ErrorFormatter
import app.report.ErrorReporter
import com.newrelic.agent.android.NewRelic
import java.util.logging.Level
import java.util.logging.Logger

class NewRelicErrorReporter(
    val errorFormatter: ErrorFormatter,
    val logger: Logger
) : ErrorReporter {

    override fun report(error: ErrorState) {
        // If the agent has not started, this only logs a message; the record call below still
        // runs.
        if (!NewRelic.isStarted()) {
            logger.log(Level.SEVERE, "Unable to report error table value into New Relic. New Relic instance" +
                    " was not initialized. ")
        }

        NewRelic.recordHandledException(getThrowable(error.appError.cause),
            mapOf(ERROR_CODE to errorFormatter.toErrorCode(error)))
    }

    private fun getThrowable(cause: Throwable?): Exception {
        // A cause that is not an Exception, such as an Error or null, is wrapped in a
        // RuntimeException.
        return if (cause is Exception) cause else RuntimeException(cause)
    }

    companion object ErrorReporterCompanion {
        private const val ERROR_CODE: String = "ERROR_CODE"
    }
}
