package app.favorites;

import app.util.NetworkManager;

/**
 * Sets the NetworkManager field on a AppUpdateRepository during injection.
 */
public final class AppUpdateRepositoryMembersInjector {
  /**
   * The field is assigned directly, so it must stay visible within this package.
   */
  public static void injectNetworkManager(AppUpdateRepository instance, NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
