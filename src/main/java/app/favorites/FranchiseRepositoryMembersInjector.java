package app.favorites;

import app.util.NetworkManager;

/**
 * Sets the NetworkManager field on a FranchiseRepository during injection.
 */
public final class FranchiseRepositoryMembersInjector {
  /**
   * The field is assigned directly, so it must stay visible within this package.
   */
  public static void injectNetworkManager(FranchiseRepository instance, NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
