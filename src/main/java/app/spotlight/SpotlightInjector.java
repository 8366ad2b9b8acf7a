package app.spotlight;

import app.favorites.CollectionRepository;

/**
 * Sets the injected fields of a SpotlightViewModel.
 */
public final class SpotlightInjector {
  public static void injectCollectionRepository(SpotlightViewModel instance, CollectionRepository value) {
    // Assigns the field named repository; the value is not checked for null.
    instance.repository = value;
  }
}
