package app.di;

import app.data.SessionManager;
import storage.Preferences;

/**
 * Supplies the Preferences used by the ViewComponent graph, wrapping the SessionManager it is
 * given.
 */
public final class LocalSourceFactory implements dagger.internal.Factory<Preferences> {
    public final AppModule module;

    public final javax.inject.Provider<SessionManager> storeProvider;

    public LocalSourceFactory(AppModule module, javax.inject.Provider<SessionManager> storeProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
    }

    @Override
    public Preferences get() {
        // Whether storeProvider hands back the same SessionManager each time depends on the
        // provider passed in.
        return provide(module, storeProvider.get());
    }

    public static LocalSourceFactory create(AppModule module,
                                            javax.inject.Provider<SessionManager> storeProvider) {
        return new LocalSourceFactory(module, storeProvider);
    }

    /**
     * Delegates to AppModule.provideLocalSource, which builds a new Preferences around the store.
     */
    public static Preferences provide(AppModule instance,
                                      SessionManager store) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLocalSource(store));
    }
}
