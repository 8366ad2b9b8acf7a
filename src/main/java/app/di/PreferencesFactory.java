package app.di;

import app.data.SessionManager;
import storage.Preferences;

/**
 * Supplies Preferences built by the module's createPreferences from a SessionManager.
 */
public final class PreferencesFactory implements dagger.internal.Factory<Preferences> {
    public final DataModule module;

    public final javax.inject.Provider<SessionManager> repoProvider;

    public PreferencesFactory(DataModule module, javax.inject.Provider<SessionManager> repoProvider) {
        this.module = module;
        this.repoProvider = repoProvider;
    }

    @Override
    public Preferences get() {
        // The SessionManager is read from its provider on each call.
        return provide(module, repoProvider.get());
    }

    public static PreferencesFactory create(DataModule module,
                                        javax.inject.Provider<SessionManager> repoProvider) {
        return new PreferencesFactory(module, repoProvider);
    }

    /**
     * Static form for callers that already hold a SessionManager.
     */
    public static Preferences provide(DataModule module, SessionManager repo) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createPreferences(repo));
    }
}
