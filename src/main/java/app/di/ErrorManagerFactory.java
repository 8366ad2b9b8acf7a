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

  public final Provider<ErrorReporter> tokenProvider;

  public final Provider<ErrorFormatter> configProvider;

  public ErrorManagerFactory(ErrorReportingProvider component,
      Provider<ErrorReporter> tokenProvider, Provider<ErrorFormatter> configProvider) {
    this.component = component;
    this.tokenProvider = tokenProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ErrorManager get() {
    return provide(component, tokenProvider.get(), configProvider.get());
  }

  public static ErrorManagerFactory create(ErrorReportingProvider component,
      Provider<ErrorReporter> tokenProvider, Provider<ErrorFormatter> configProvider) {
    return new ErrorManagerFactory(component, tokenProvider, configProvider);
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
