package app.di;

import navigation.Navigator;

/**
 * Supplies the Navigator from a NetworkModule; UiComponentImpl wraps it.
 */
public final class NavigatorFactory implements dagger.internal.Factory<Navigator> {
    /**
     * Takes a NetworkModule, unlike the factories built on DataModule.
     */
    public final NetworkModule module;

    public NavigatorFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public Navigator get() {
        // Builds a new client each call because createNavigator returns a new AppNavigator.
        return provide(module);
    }

    public static NavigatorFactory create(NetworkModule module) {
        return new NavigatorFactory(module);
    }

    public static Navigator provide(NetworkModule instance) {
        // A null from createNavigator fails here with NullPointerException rather than at first
        // use.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createNavigator());
    }
}
