/*
 * Sets ShowSearchViewModel's public connectionMonitor field, which search checks before every
 * request.
 */
package app.network;

import app.util.NetworkManager;

public final class ShowSearchViewModelMembersInjector {
    public static void setConnectionMonitor(ShowSearchViewModel instance, NetworkManager connectionMonitor) {
        instance.connectionMonitor = connectionMonitor;
    }
}
