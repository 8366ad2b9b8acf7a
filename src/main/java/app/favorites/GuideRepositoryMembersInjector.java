package app.favorites;

import app.util.NetworkManager;

/**
 * Sets the NetworkManager field on a GuideRepository during injection.
 */
public final class GuideRepositoryMembersInjector {
  /**
   * The field is assigned directly, so it must stay visible within this package.
   */
  public static void injectNetworkManager(GuideRepository instance, NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
