/*
 * Creates the error formatter and a reporter that logs to the global Java logger, and hands out
 * one shared error manager. The manager is cached in the companion object, so the first call wraps
 * its arguments in an ErrorStateTracker. Later calls return that same tracker and ignore the
 * arguments they are given.
 */
package app.di

import app.report.ErrorFormatter
import app.report.ErrorManager
import app.report.ErrorReporter
import app.error.ErrorCodeFormatter
import app.error.ErrorStateTracker
import app.error.NewRelicErrorReporter
import java.util.logging.Logger

class ErrorReportingProvider {

  fun createErrorFormatter(): ErrorFormatter = ErrorCodeFormatter()

  fun createErrorReporter(errorFormatter: ErrorFormatter): ErrorReporter =
      NewRelicErrorReporter(
          errorFormatter, Logger
              .getGlobal()
      )

  @Synchronized
  fun getOrCreateErrorManager(
      errorReporter: ErrorReporter,
      errorFormatter: ErrorFormatter
  ): ErrorManager {
    errorManagerOrNull?.let {
      return it
    } ?: run {
      val reporter = ErrorStateTracker(errorReporter, errorFormatter)
      errorManagerOrNull = reporter
      return reporter
    }
  }

  companion object {
    private var errorManagerOrNull: ErrorManager? = null
  }
}
