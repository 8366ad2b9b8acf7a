/*
 * Field setters used while injecting a SubscriptionRepository. Besides the network manager,
 * injectPreferences fills its prefs field, and neither setter checks for null.
 */
package app.favorites;

import app.util.NetworkManager;
import storage.Preferences;

/**
 * Sets the NetworkManager field on a SubscriptionRepository during injection.
 */
public final class SubscriptionRepositoryMembersInjector {
  public static void injectNetworkManager(SubscriptionRepository instance, NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectPreferences(SubscriptionRepository instance, Preferences preferences) {
    instance.prefs = preferences;
  }
}
