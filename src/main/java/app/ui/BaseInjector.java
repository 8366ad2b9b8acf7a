package app.ui;

import app.network.LocalizationRepository;

/**
 * Sets the injected fields of a BaseViewModel.
 */
public final class BaseInjector {
  public static void injectMembers(BaseViewModel instance, LocalizationRepository value) {
    // Assigns the field directly; the value is not checked for null.
    instance.localizationRepository = value;
  }
}
