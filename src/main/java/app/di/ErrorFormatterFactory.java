/*
 * Supplies an ErrorFormatter by asking the ErrorReportingProvider for createErrorFormatter, and
 * throws if that returns null. get() and the static provide share one path, so the instance and
 * static entry points give the same result.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.report.ErrorFormatter;

/**
 * Supplies the ErrorFormatter that both ErrorReporterFactory and ErrorManagerFactory take as input.
 */
public final class ErrorFormatterFactory implements Factory<ErrorFormatter> {
  public final ErrorReportingProvider component;

  public ErrorFormatterFactory(ErrorReportingProvider component) {
    this.component = component;
  }

  @Override
  public ErrorFormatter get() {
    // Nothing is cached here, so every get() makes a fresh createErrorFormatter call.
    return provide(component);
  }

  public static ErrorFormatterFactory create(ErrorReportingProvider component) {
    return new ErrorFormatterFactory(component);
  }

  public static ErrorFormatter provide(ErrorReportingProvider instance) {
    return Preconditions.checkNotNullFromProvides(instance.createErrorFormatter());
  }
}
