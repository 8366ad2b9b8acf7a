package app.favorites;

import app.util.NetworkManager;

/**
 * Sets the NetworkManager field on a SignUpRepository during injection.
 */
public final class SignUpRepositoryMembersInjector {
  /**
   * The field is assigned directly, so it must stay visible within this package.
   */
  public static void injectNetworkManager(SignUpRepository instance, NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
