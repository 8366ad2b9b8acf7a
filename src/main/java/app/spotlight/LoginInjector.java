package app.spotlight;

import app.favorites.CollectionRepository;

/**
 * Sets the injected fields of a SpotlightViewModel.
 */
public final class LoginInjector {
  public static void injectCollectionRepository(SpotlightViewModel instance, CollectionRepository value) {
    instance.repository = value;
  }
}
