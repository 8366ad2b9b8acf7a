/*
 * Static setters that write a HomeViewModel's preferences and its home, stream and franchise
 * repositories into its fields. Each one assigns directly with no null check, and the four may run
 * in any order.
 */
package app.home;

import app.favorites.FranchiseRepository;
import app.favorites.HomeRepository;
import app.favorites.StreamRepository;
import storage.Preferences;

/**
 * Sets the injected fields of a HomeViewModel.
 */
public final class HomeInjector {
  public static void injectPreferences(HomeViewModel instance, Preferences value) {
    instance.preferences = value;
  }

  public static void injectHomeRepository(HomeViewModel instance, HomeRepository value) {
    instance.homeRepository = value;
  }

  public static void injectStreamRepository(HomeViewModel instance, StreamRepository value) {
    instance.streamRepository = value;
  }

  public static void injectFranchiseRepository(HomeViewModel instance, FranchiseRepository value) {
    instance.franchiseRepository = value;
  }
}
