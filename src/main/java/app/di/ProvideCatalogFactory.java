package app.di;

import api.RljService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.favorites.SubscriptionRepository;

import storage.Preferences;

/**
 * Builds a SubscriptionRepository through createAccountService, fetching RljService and
 * Preferences fresh from their providers on every get().
 */
public final class ProvideCatalogFactory implements Factory<SubscriptionRepository> {
  public final AppModule2 module;

  public final Provider<RljService> repositoryProvider;

  public final Provider<Preferences> settingsProvider;

  public ProvideCatalogFactory(AppModule2 module, Provider<RljService> repositoryProvider,
      Provider<Preferences> settingsProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SubscriptionRepository get() {
    return provide(module, repositoryProvider.get(), settingsProvider.get());
  }

  public static ProvideCatalogFactory create(AppModule2 module,
      Provider<RljService> repositoryProvider, Provider<Preferences> settingsProvider) {
    return new ProvideCatalogFactory(module, repositoryProvider, settingsProvider);
  }

  /**
   * RljService is passed before Preferences, in the same order createAccountService takes
   * them. A null result throws here.
   */
  public static SubscriptionRepository provide(AppModule2 module, RljService playbackService,
      Preferences preferences) {
    return Preconditions.checkNotNullFromProvides(module.createAccountService(playbackService, preferences));
  }
}
