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

  public final Provider<RljService> rljServiceProvider;

  public final Provider<Preferences> preferencesProvider;

  /**
   * Both providers are kept unread until get().
   */
  public ShowSearchViewModelFactory(DataModule module,
      Provider<RljService> rljServiceProvider, Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.rljServiceProvider = rljServiceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ShowSearchViewModel get() {
    // RljService is requested before Preferences, following Java's left-to-right argument order.
    // If the RljService provider throws, the Preferences provider is never called.
    return provide(module, rljServiceProvider.get(), preferencesProvider.get());
  }

  /**
   * This static creator requests nothing. It only wraps the constructor.
   */
  public static ShowSearchViewModelFactory create(DataModule module,
      Provider<RljService> rljServiceProvider, Provider<Preferences> preferencesProvider) {
    return new ShowSearchViewModelFactory(module, rljServiceProvider, preferencesProvider);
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
