package app.di;

import api.RljService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.favorites.CountryCodeConfigRepository;

/**
 * Builds a CountryCodeConfigRepository through createContinueWatchingService, using only the
 * RljService.
 */
public final class ProvideAccountFactory implements Factory<CountryCodeConfigRepository> {
  public final AppModule2 module;

  public final Provider<RljService> repositoryProvider;

  public ProvideAccountFactory(AppModule2 module, Provider<RljService> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CountryCodeConfigRepository get() {
    return provide(module, repositoryProvider.get());
  }

  public static ProvideAccountFactory create(AppModule2 module,
      Provider<RljService> repositoryProvider) {
    return new ProvideAccountFactory(module, repositoryProvider);
  }

  /**
   * A null result throws here; the repository provider is read once for each get() call.
   */
  public static CountryCodeConfigRepository provide(AppModule2 module, RljService playbackService) {
    return Preconditions.checkNotNullFromProvides(module.createContinueWatchingService(playbackService));
  }
}
