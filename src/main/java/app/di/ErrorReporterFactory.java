/*
 * Produces an ErrorReporter by resolving an ErrorFormatter from its provider and passing it to the
 * ErrorReportingProvider's createErrorReporter, and throws on a null result. The static provide
 * carries the call, so code that already holds an ErrorFormatter can skip the provider.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.report.ErrorFormatter;
import app.report.ErrorReporter;

import javax.inject.Provider;

/**
 * Builds the ErrorReporter from a ErrorFormatter, so the ErrorFormatter provider must resolve first.
 */
public final class ErrorReporterFactory implements Factory<ErrorReporter> {
  public final ErrorReportingProvider component;

  public final Provider<ErrorFormatter> errorFormatterProvider;

  public ErrorReporterFactory(ErrorReportingProvider component, Provider<ErrorFormatter> errorFormatterProvider) {
    this.component = component;
    this.errorFormatterProvider = errorFormatterProvider;
  }

  @Override
  public ErrorReporter get() {
    // The formatter is fetched again on each call, so whether reporters share one formatter
    // depends on how errorFormatterProvider is scoped.
    return provide(component, errorFormatterProvider.get());
  }

  public static ErrorReporterFactory create(ErrorReportingProvider component,
      Provider<ErrorFormatter> errorFormatterProvider) {
    return new ErrorReporterFactory(component, errorFormatterProvider);
  }

  public static ErrorReporter provide(ErrorReportingProvider instance, ErrorFormatter errorFormatter) {
    return Preconditions.checkNotNullFromProvides(instance.createErrorReporter(errorFormatter));
  }
}
