package app.ui;

import app.favorites.StreamRepository;

/**
 * Sets the injected fields of a InjectedViewModel.
 */
public final class NotificationsInjector {
  public static void injectMembers(InjectedViewModel instance, StreamRepository value) {
    instance.appRepository = value;
  }
}
