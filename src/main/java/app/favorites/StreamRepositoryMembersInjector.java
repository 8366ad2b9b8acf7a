package app.favorites;

import app.util.NetworkManager;

/**
 * Sets the NetworkManager field on a StreamRepository during injection.
 */
public final class StreamRepositoryMembersInjector {
  /**
   * The field is assigned directly, so it must stay visible within this package.
   */
  public static void injectNetworkManager(StreamRepository instance, NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
