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

  public final Provider<RljService> repositoryProvider;

  public CountryCodeConfigRepositoryFactory(DataModule module, Provider<RljService> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CountryCodeConfigRepository get() {
    return provide(module, repositoryProvider.get());
  }

  public static CountryCodeConfigRepositoryFactory create(DataModule module,
      Provider<RljService> repositoryProvider) {
    return new CountryCodeConfigRepositoryFactory(module, repositoryProvider);
  }

  /**
   * A null result throws here; the repository provider is read once for each get() call.
   */
  public static CountryCodeConfigRepository provide(DataModule module, RljService rljService) {
    return Preconditions.checkNotNullFromProvides(module.createCountryCodeConfigRepository(rljService));
  }
}
