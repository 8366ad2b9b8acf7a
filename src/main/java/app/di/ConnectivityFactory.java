package app.di;

import android.content.Context;
import app.util.NetworkManager;

/**
 * Has only a static entry point; AppComponentImpl calls it directly for every injection.
 */
public abstract class ConnectivityFactory implements dagger.internal.Factory<NetworkManager> {
    public static NetworkManager provide(AppModule instance, Context context) {
        // Each call yields a new NetworkManager.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideConnectivity(context));
    }
}
