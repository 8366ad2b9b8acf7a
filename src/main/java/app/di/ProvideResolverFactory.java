package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.report.CacheConfig;
import app.report.DiskCache;
import app.report.ErrorReporter;

import javax.inject.Provider;

/**
 * Builds the CacheConfig from an ErrorReporter and a DiskCache; this CacheConfig becomes
 * PlayerFragment.errorManager.
 */
public final class ProvideResolverFactory implements Factory<CacheConfig> {
  public final ErrorReportingProvider component;

  public final Provider<ErrorReporter> tokenProvider;

  public final Provider<DiskCache> configProvider;

  public ProvideResolverFactory(ErrorReportingProvider component,
      Provider<ErrorReporter> tokenProvider, Provider<DiskCache> configProvider) {
    this.component = component;
    this.tokenProvider = tokenProvider;
    this.configProvider = configProvider;
  }

  @Override
  public CacheConfig get() {
    return provide(component, tokenProvider.get(), configProvider.get());
  }

  public static ProvideResolverFactory create(ErrorReportingProvider component,
      Provider<ErrorReporter> tokenProvider, Provider<DiskCache> configProvider) {
    return new ProvideResolverFactory(component, tokenProvider, configProvider);
  }

  /**
   * The ErrorReporter comes before the DiskCache, in the same order getOrCreateErrorReporter takes
   * them. A null result throws here.
   */
  public static CacheConfig provide(ErrorReportingProvider instance,
      ErrorReporter errorReporterImpl, DiskCache discCache) {
    return Preconditions.checkNotNullFromProvides(instance.getOrCreateErrorReporter(errorReporterImpl, discCache));
  }
}
