package app.di;

import api.RljService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.network.ShowSearchViewModel;

import storage.Preferences;

/**
 * Builds a ShowSearchViewModel through createWatchHistoryRepository; each get() asks both
 * providers again, so a new RljService or Preferences is used only if their providers are
 * unscoped.
 */
public final class ProvideStreamFactory implements Factory<ShowSearchViewModel> {
  public final AppModule2 module;

  public final Provider<RljService> repositoryProvider;

  public final Provider<Preferences> settingsProvider;

  public ProvideStreamFactory(AppModule2 module,
      Provider<RljService> repositoryProvider, Provider<Preferences> settingsProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ShowSearchViewModel get() {
    return provide(module, repositoryProvider.get(), settingsProvider.get());
  }

  public static ProvideStreamFactory create(AppModule2 module,
      Provider<RljService> repositoryProvider, Provider<Preferences> settingsProvider) {
    return new ProvideStreamFactory(module, repositoryProvider, settingsProvider);
  }

  /**
   * Argument order matters: the RljService comes first, then Preferences, matching
   * createWatchHistoryRepository. A null result throws inside checkNotNullFromProvides.
   */
  public static ShowSearchViewModel provide(AppModule2 module, RljService playbackService,
      Preferences preferences) {
    return Preconditions.checkNotNullFromProvides(module.createWatchHistoryRepository(playbackService, preferences));
  }
}
