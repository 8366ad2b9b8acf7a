package app.di;

import api.RljService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.network.ShowSearchViewModel;

import storage.Preferences;

/**
 * Builds a ShowSearchViewModel through createShowSearchViewModel; each get() asks both
 * providers again, so a new RljService or Preferences is used only if their providers are
 * unscoped.
 */
public final class ShowSearchViewModelFactory implements Factory<ShowSearchViewModel> {
  public final DataModule module;

  public final Provider<RljService> repositoryProvider;

  public final Provider<Preferences> settingsProvider;

  public ShowSearchViewModelFactory(DataModule module,
      Provider<RljService> repositoryProvider, Provider<Preferences> settingsProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ShowSearchViewModel get() {
    return provide(module, repositoryProvider.get(), settingsProvider.get());
  }

  public static ShowSearchViewModelFactory create(DataModule module,
      Provider<RljService> repositoryProvider, Provider<Preferences> settingsProvider) {
    return new ShowSearchViewModelFactory(module, repositoryProvider, settingsProvider);
  }

  /**
   * Argument order matters: the RljService comes first, then Preferences, matching
   * createShowSearchViewModel. A null result throws inside checkNotNullFromProvides.
   */
  public static ShowSearchViewModel provide(DataModule module, RljService rljService,
      Preferences preferences) {
    return Preconditions.checkNotNullFromProvides(module.createShowSearchViewModel(rljService, preferences));
  }
}
