/*
 * Static setters that write a Preferences and a SignUpRepository straight into fields of a
 * SignUpPasswordViewModel; nothing is checked, so a null is stored as given.
 */
package app.signup;

import app.favorites.SignUpRepository;
import storage.Preferences;

/**
 * Sets the injected fields of a SignUpPasswordViewModel.
 */
public final class SignUpPasswordInjector {
  public static void injectPreferences(SignUpPasswordViewModel instance, Preferences value) {
    instance.preferences = value;
  }

  public static void injectSignUpRepository(SignUpPasswordViewModel instance, SignUpRepository value) {
    instance.signUpRepository = value;
  }
}
