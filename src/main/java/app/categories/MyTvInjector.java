/*
 * Hands a MyTvViewModel its four dependencies, each static method writing one field. The methods
 * are independent, so any order works, and a field stays as it was until its method is called.
 */
package app.categories;

import app.favorites.FavoritesRepository;
import app.favorites.StreamRepository;
import app.favorites.WatchlistRepository;
import storage.Preferences;

/**
 * Sets the injected fields of a MyTvViewModel.
 */
public final class MyTvInjector {
  public static void injectPreferences(MyTvViewModel instance, Preferences value) {
    instance.preferences = value;
  }

  public static void injectStreamRepository(MyTvViewModel instance, StreamRepository value) {
    instance.streamRepository = value;
  }

  public static void injectFavoriteRepository(MyTvViewModel instance, FavoritesRepository value) {
    instance.favoriteRepository = value;
  }

  public static void injectWatchlistRepository(MyTvViewModel instance, WatchlistRepository value) {
    instance.watchlistRepository = value;
  }
}
