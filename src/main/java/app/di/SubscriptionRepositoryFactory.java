package app.di;

import api.RljService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.favorites.SubscriptionRepository;

import storage.Preferences;

/**
 * Builds a SubscriptionRepository through createSubscriptionRepository, fetching RljService and
 * Preferences fresh from their providers on every get().
 */
public final class SubscriptionRepositoryFactory implements Factory<SubscriptionRepository> {
  public final DataModule module;

  public final Provider<RljService> rljServiceProvider;

  public final Provider<Preferences> preferencesProvider;

  /**
   * Stores the module and both providers without reading them.
   */
  public SubscriptionRepositoryFactory(DataModule module, Provider<RljService> rljServiceProvider,
      Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.rljServiceProvider = rljServiceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SubscriptionRepository get() {
    // The RljService provider is called before the Preferences provider. If the first throws, the
    // second is not reached.
    return provide(module, rljServiceProvider.get(), preferencesProvider.get());
  }

  /**
   * This static creator only wraps the constructor.
   */
  public static SubscriptionRepositoryFactory create(DataModule module,
      Provider<RljService> rljServiceProvider, Provider<Preferences> preferencesProvider) {
    return new SubscriptionRepositoryFactory(module, rljServiceProvider, preferencesProvider);
  }

  /**
   * RljService is passed before Preferences, in the same order createSubscriptionRepository takes
   * them. A null result throws here.
   */
  public static SubscriptionRepository provide(DataModule module, RljService rljService,
      Preferences preferences) {
    return Preconditions.checkNotNullFromProvides(module.createSubscriptionRepository(rljService, preferences));
  }
}
