/*
 * Builds an ErrorManager by resolving an ErrorReporter and an ErrorFormatter from their providers
 * and passing both to the ErrorReportingProvider's getOrCreateErrorManager. The instance form
 * stores the three inputs, and the static provide holds the real call. So create() followed by
 * get() ends in the same place as a direct provide call.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.report.ErrorManager;
import app.report.ErrorFormatter;
import app.report.ErrorReporter;

import javax.inject.Provider;

/**
 * Builds the ErrorManager from an ErrorReporter and a ErrorFormatter; this ErrorManager becomes
 * PlayerFragment.errorManager.
 */
public final class ErrorManagerFactory implements Factory<ErrorManager> {
  public final ErrorReportingProvider component;

  /**
   * Kept as an unresolved provider so that the ErrorReporter is built only when get() runs.
   */
  public final Provider<ErrorReporter> errorReporterProvider;

  public final Provider<ErrorFormatter> errorFormatterProvider;

  public ErrorManagerFactory(ErrorReportingProvider component,
      Provider<ErrorReporter> errorReporterProvider, Provider<ErrorFormatter> errorFormatterProvider) {
    this.component = component;
    this.errorReporterProvider = errorReporterProvider;
    this.errorFormatterProvider = errorFormatterProvider;
  }

  @Override
  public ErrorManager get() {
    // Both providers are asked on every get(), the reporter first because Java evaluates arguments
    // left to right. This factory caches nothing itself.
    return provide(component, errorReporterProvider.get(), errorFormatterProvider.get());
  }

  public static ErrorManagerFactory create(ErrorReportingProvider component,
      Provider<ErrorReporter> errorReporterProvider, Provider<ErrorFormatter> errorFormatterProvider) {
    return new ErrorManagerFactory(component, errorReporterProvider, errorFormatterProvider);
  }

  /**
   * The ErrorReporter comes before the ErrorFormatter, in the same order getOrCreateErrorManager takes
   * them. A null result throws here.
   */
  public static ErrorManager provide(ErrorReportingProvider instance,
      ErrorReporter errorReporterImpl, ErrorFormatter errorFormatter) {
    return Preconditions.checkNotNullFromProvides(instance.getOrCreateErrorManager(errorReporterImpl, errorFormatter));
  }
}
