package app.favorites;

import app.util.NetworkManager;

/**
 * Sets the NetworkManager field on a FavoritesRepository during injection.
 */
public final class FavoritesRepositoryMembersInjector {
  /**
   * The field is assigned directly, so it must stay visible within this package.
   */
  public static void injectNetworkManager(FavoritesRepository instance, NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
