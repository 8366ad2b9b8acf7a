package app.di;

import android.content.Context;
import app.util.NetworkManager;

/**
 * Has only a static entry point; ViewComponentImpl calls it directly for every injection.
 */
public final class ConnectivityFactory implements sa.b_2<NetworkManager> {
    public static NetworkManager provide(AppModule instance, Context app) {
        // Each call yields a new NetworkManager.
        return sa.c_2.d(instance.provideConnectivity(app));
    }
}
