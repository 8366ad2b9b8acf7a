package app.di

import app.report.DiskCache
import app.report.CacheConfig
import app.report.ErrorReporter
import app.error.ErrorCodeFormatter
import app.error.ErrorStateTracker
import app.error.NewRelicErrorReporter
import java.util.logging.Logger

class ErrorReportingProvider {

  fun createErrorFormatter(): DiskCache = ErrorCodeFormatter()

  fun createErrorReporter(errorFormatter: DiskCache): ErrorReporter =
      NewRelicErrorReporter(
          errorFormatter, Logger
              .getGlobal()
      )

  /**
   * Synchronized so that concurrent first calls cannot create two trackers.
   */
  @Synchronized
  fun getOrCreateErrorReporter(
      errorReporter: ErrorReporter,
      errorFormatter: DiskCache
  ): CacheConfig {
    // The handler is cached in the companion object, so it is shared by every provider. Arguments
    // passed after the first call are ignored.
    errorReporterOrNull?.let {
      return it
    } ?: run {
      val reporter = ErrorStateTracker(errorReporter, errorFormatter)
      errorReporterOrNull = reporter
      return reporter
    }
  }

  companion object {
    private var errorReporterOrNull: CacheConfig? = null
  }
}
