package app.di;

import app.data.SessionManager;
import storage.Preferences;

/**
 * Supplies the Preferences used by the AppComponent graph, wrapping the SessionManager it is
 * given.
 */
public final class ProvidePreferencesFactory implements dagger.internal.Factory<Preferences> {
    /**
     * Built on AppModule, not DataModule. This is the second route to Preferences, beside
     * PreferencesFactory.
     */
    public final AppModule module;

    public final javax.inject.Provider<SessionManager> sessionManagerProvider;

    public ProvidePreferencesFactory(AppModule module, javax.inject.Provider<SessionManager> sessionManagerProvider) {
        this.module = module;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    @Override
    public Preferences get() {
        // Whether sessionManagerProvider hands back the same SessionManager each time depends on the
        // provider passed in.
        return provide(module, sessionManagerProvider.get());
    }

    public static ProvidePreferencesFactory create(AppModule module,
                                            javax.inject.Provider<SessionManager> sessionManagerProvider) {
        // Nothing is resolved here. The SessionManager provider is first read in get().
        return new ProvidePreferencesFactory(module, sessionManagerProvider);
    }

    /**
     * Delegates to AppModule.providePreferences, which builds a new Preferences around the store.
     */
    public static Preferences provide(AppModule instance,
                                      SessionManager store) {
        // A null from providePreferences throws NullPointerException here, before any consumer of
        // Preferences sees it.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePreferences(store));
    }
}
