package app.favorites;

import app.util.NetworkManager;

/**
 * Sets the NetworkManager field on a HomeRepository during injection.
 */
public final class HomeRepositoryMembersInjector {
  /**
   * The field is assigned directly, so it must stay visible within this package.
   */
  public static void injectNetworkManager(HomeRepository instance, NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
