package app.favorites;

import app.util.NetworkManager;

/**
 * Sets the NetworkManager field on a CountryCodeConfigRepository during injection.
 */
public final class CountryCodeConfigRepositoryMembersInjector {
  /**
   * The field is assigned directly, so it must stay visible within this package.
   */
  public static void injectNetworkManager(CountryCodeConfigRepository instance, NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
