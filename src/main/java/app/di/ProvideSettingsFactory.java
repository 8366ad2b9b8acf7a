package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.report.DiskCache;

/**
 * Supplies the DiskCache that both ProvideTokenFactory and ProvideResolverFactory take as input.
 */
public final class ProvideSettingsFactory implements Factory<DiskCache> {
  public final ErrorReportingProvider component;

  public ProvideSettingsFactory(ErrorReportingProvider component) {
    this.component = component;
  }

  @Override
  public DiskCache get() {
    return provide(component);
  }

  public static ProvideSettingsFactory create(ErrorReportingProvider component) {
    return new ProvideSettingsFactory(component);
  }

  /**
   * createErrorFormatter takes no arguments, so each get() call depends only on what that method
   * does.
   */
  public static DiskCache provide(ErrorReportingProvider instance) {
    return Preconditions.checkNotNullFromProvides(instance.createErrorFormatter());
  }
}
