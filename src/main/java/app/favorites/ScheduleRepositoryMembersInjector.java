package app.favorites;

import app.util.NetworkManager;

/**
 * Sets the NetworkManager field on a ScheduleRepository during injection.
 */
public final class ScheduleRepositoryMembersInjector {
  /**
   * The field is assigned directly, so it must stay visible within this package.
   */
  public static void injectNetworkManager(ScheduleRepository instance, NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
