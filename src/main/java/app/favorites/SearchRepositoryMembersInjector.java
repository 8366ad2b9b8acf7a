package app.favorites;

import app.util.NetworkManager;

/**
 * Sets the NetworkManager field on a SearchRepository during injection.
 */
public final class SearchRepositoryMembersInjector {
  /**
   * The field is assigned directly, so it must stay visible within this package.
   */
  public static void injectNetworkManager(SearchRepository instance, NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
