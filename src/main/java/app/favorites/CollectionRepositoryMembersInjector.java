package app.favorites;

import app.util.NetworkManager;

/**
 * Sets the NetworkManager field on a CollectionRepository during injection.
 */
public final class CollectionRepositoryMembersInjector {
  /**
   * The field is assigned directly, so it must stay visible within this package.
   */
  public static void injectNetworkManager(CollectionRepository instance, NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
