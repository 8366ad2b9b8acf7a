package app.favorites;

import app.util.NetworkManager;

/**
 * Sets the NetworkManager field on a LoginRepository during injection.
 */
public final class LoginRepositoryMembersInjector {
  /**
   * The field is assigned directly, so it must stay visible within this package.
   */
  public static void injectNetworkManager(LoginRepository instance, NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
