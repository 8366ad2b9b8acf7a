/*
 * Assigns five dependencies to a LoginPasswordViewModel's fields, one static method per field.
 * Each is a plain field write with no checks, so calling a method again replaces the earlier
 * value.
 */
package torvenor.login;

import app.favorites.LoginRepository;
import app.favorites.StreamRepository;
import app.favorites.SubscriptionRepository;
import app.favorites.WatchlistRepository;
import storage.Preferences;

/**
 * Sets the injected fields of a LoginPasswordViewModel.
 */
public final class LoginPasswordInjector {
  public static void injectPreferences(LoginPasswordViewModel instance, Preferences value) {
    instance.preferences = value;
  }

  /**
   * The login repository goes into the field named repository.
   */
  public static void injectLoginRepository(LoginPasswordViewModel instance, LoginRepository value) {
    instance.repository = value;
  }

  public static void injectSubscriptionRepository(LoginPasswordViewModel instance, SubscriptionRepository value) {
    instance.subscriptionRepository = value;
  }

  /**
   * The stream repository goes into the field named streamRepository.
   */
  public static void injectStreamRepository(LoginPasswordViewModel instance, StreamRepository value) {
    instance.streamRepository = value;
  }

  public static void injectWatchlistRepository(LoginPasswordViewModel instance, WatchlistRepository value) {
    instance.watchlistRepository = value;
  }
}
