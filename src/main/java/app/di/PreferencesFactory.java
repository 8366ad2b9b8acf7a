/*
 * Supplies Preferences by resolving a SessionManager and handing it to
 * DataModule.createPreferences, and throws if the module returns null. The instance form keeps the
 * module and provider for get(), and the static provide serves callers that already hold a
 * SessionManager.
 */
package app.di;

import app.data.SessionManager;
import storage.Preferences;

/**
 * Supplies Preferences built by the module's createPreferences from a SessionManager.
 */
public final class PreferencesFactory implements dagger.internal.Factory<Preferences> {
    public final DataModule module;

    public final javax.inject.Provider<SessionManager> sessionManagerProvider;

    public PreferencesFactory(DataModule module, javax.inject.Provider<SessionManager> sessionManagerProvider) {
        this.module = module;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    @Override
    public Preferences get() {
        // A SessionManager is requested on every get(), so whether successive calls see the same
        // one depends on how that provider is scoped.
        return provide(module, sessionManagerProvider.get());
    }

    public static PreferencesFactory create(DataModule module,
                                        javax.inject.Provider<SessionManager> sessionManagerProvider) {
        return new PreferencesFactory(module, sessionManagerProvider);
    }

    public static Preferences provide(DataModule module, SessionManager sessionManager) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createPreferences(sessionManager));
    }
}
