/*
 * Supplies a CountryCodeConfigRepository. get() takes an RljService from its provider and passes
 * it to the static provide, which calls the module and throws if the result is null.
 */
package app.di;

import api.RljService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.favorites.CountryCodeConfigRepository;

/**
 * Builds a CountryCodeConfigRepository through createCountryCodeConfigRepository, using only the
 * RljService.
 */
public final class CountryCodeConfigRepositoryFactory implements Factory<CountryCodeConfigRepository> {
  public final DataModule module;

  public final Provider<RljService> rljServiceProvider;

  public CountryCodeConfigRepositoryFactory(DataModule module, Provider<RljService> rljServiceProvider) {
    this.module = module;
    this.rljServiceProvider = rljServiceProvider;
  }

  @Override
  public CountryCodeConfigRepository get() {
    // No Gson or HTTP client is involved here, unlike the service factories; the only input is the
    // RljService.
    return provide(module, rljServiceProvider.get());
  }

  public static CountryCodeConfigRepositoryFactory create(DataModule module,
      Provider<RljService> rljServiceProvider) {
    // Same as calling the constructor.
    return new CountryCodeConfigRepositoryFactory(module, rljServiceProvider);
  }

  public static CountryCodeConfigRepository provide(DataModule module, RljService rljService) {
    return Preconditions.checkNotNullFromProvides(module.createCountryCodeConfigRepository(rljService));
  }
}
