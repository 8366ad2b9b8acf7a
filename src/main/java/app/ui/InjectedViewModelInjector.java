package app.ui;

import app.favorites.StreamRepository;

/**
 * Sets the injected fields of an InjectedViewModel.
 */
public final class InjectedViewModelInjector {
  public static void injectMembers(InjectedViewModel instance, StreamRepository value) {
    // Assigns the field named appRepository; the value is not checked for null.
    instance.appRepository = value;
  }
}
