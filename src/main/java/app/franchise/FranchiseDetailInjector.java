/*
 * Static field setters for a FranchiseDetailViewModel, one for each dependency: preferences and
 * six repositories covering streams, favorites, watchlist, franchise data, subscriptions and
 * country-code configuration. Each setter writes its value straight into the view model's field
 * without a null check, so a dependency is visible only after its setter has run. The setters do
 * not depend on each other and may run in any order, but a field whose setter never runs stays
 * unset.
 */
package app.franchise;

import app.favorites.CountryCodeConfigRepository;
import app.favorites.FavoritesRepository;
import app.favorites.FranchiseRepository;
import app.favorites.StreamRepository;
import app.favorites.SubscriptionRepository;
import app.favorites.WatchlistRepository;
import storage.Preferences;

/**
 * Sets the injected fields of a FranchiseDetailViewModel.
 */
public final class FranchiseDetailInjector {
  public static void injectPreferences(FranchiseDetailViewModel instance, Preferences value) {
    instance.preferences = value;
  }

  public static void injectStreamRepository(FranchiseDetailViewModel instance, StreamRepository value) {
    instance.streamRepository = value;
  }

  public static void injectFavoriteRepository(FranchiseDetailViewModel instance, FavoritesRepository value) {
    instance.favoriteRepository = value;
  }

  public static void injectWatchlistRepository(FranchiseDetailViewModel instance, WatchlistRepository value) {
    instance.watchlistRepository = value;
  }

  public static void injectFranchiseRepository(FranchiseDetailViewModel instance, FranchiseRepository value) {
    instance.franchiseRepository = value;
  }

  public static void injectSubscriptionRepository(FranchiseDetailViewModel instance, SubscriptionRepository value) {
    instance.subscriptionRepository = value;
  }

  public static void injectCountryCodeConfigRepository(FranchiseDetailViewModel instance, CountryCodeConfigRepository value) {
    instance.countryCodeConfigRepository = value;
  }
}
