package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.report.DiskCache;
import app.report.ErrorReporter;

import javax.inject.Provider;

/**
 * Builds the ErrorReporter from a DiskCache, so the DiskCache provider must resolve first.
 */
public final class ProvideTokenFactory implements Factory<ErrorReporter> {
  public final ErrorReportingProvider component;

  public final Provider<DiskCache> configProvider;

  public ProvideTokenFactory(ErrorReportingProvider component, Provider<DiskCache> configProvider) {
    this.component = component;
    this.configProvider = configProvider;
  }

  @Override
  public ErrorReporter get() {
    return provide(component, configProvider.get());
  }

  public static ProvideTokenFactory create(ErrorReportingProvider component,
      Provider<DiskCache> configProvider) {
    return new ProvideTokenFactory(component, configProvider);
  }

  /**
   * A null from createErrorReporter fails here instead of later, when an error is being reported.
   */
  public static ErrorReporter provide(ErrorReportingProvider instance, DiskCache discCache) {
    return Preconditions.checkNotNullFromProvides(instance.createErrorReporter(discCache));
  }
}
