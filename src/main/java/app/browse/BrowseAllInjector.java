package app.browse;

import app.favorites.GuideRepository;

/**
 * Sets the injected fields of a BrowseAllViewModel.
 */
public final class BrowseAllInjector {
  /**
   * Writes the repository field directly, with no null check.
   */
  public static void injectMembers(BrowseAllViewModel instance, GuideRepository value) {
    instance.repository = value;
  }
}
