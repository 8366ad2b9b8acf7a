package app.favorites;

import app.util.NetworkManager;

/**
 * Sets the NetworkManager field on a WatchlistRepository during injection.
 */
public final class WatchlistRepositoryMembersInjector {
  /**
   * Assigns the field directly, so networkManager must stay non-private.
   */
  public static void injectNetworkManager(WatchlistRepository instance, NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
