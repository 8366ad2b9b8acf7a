package app.di;

import navigation.Navigator;

/**
 * Supplies the Navigator from a NetworkModule; AppComponentImpl wraps it.
 */
public final class ApiFactory implements dagger.internal.Factory<Navigator> {
    public final NetworkModule module;

    public ApiFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public Navigator get() {
        // Builds a new client each call because createClient returns a new AppNavigator.
        return provide(module);
    }

    public static ApiFactory create(NetworkModule module) {
        return new ApiFactory(module);
    }

    public static Navigator provide(NetworkModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createClient());
    }
}
