package app.signup;

import app.favorites.SignUpRepository;
import storage.Preferences;

/**
 * Sets the injected fields of a SignUpPasswordViewModel.
 */
public final class WatchlistInjector {
  public static void injectAuthStore(SignUpPasswordViewModel instance, Preferences value) {
    instance.preferences = value;
  }

  public static void injectSignUpRepository(SignUpPasswordViewModel instance, SignUpRepository value) {
    instance.signUpRepository = value;
  }
}
