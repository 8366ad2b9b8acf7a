/*
 * Assigns SearchViewModel's public sessionInfo field during dependency injection.
 */
package app.network;

import app.util.NetworkManager;

public final class SearchViewModelMembersInjector {
  public static void setSession(SearchViewModel instance, NetworkManager session) {
    instance.sessionInfo = session;
  }
}
