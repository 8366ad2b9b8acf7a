package app.di;

import app.data.SessionManager;

/**
 * Supplies a SessionManager from DataModule, unlike ProvideSessionManagerFactory, which uses AppModule.
 */
public final class SessionManagerFactory implements dagger.internal.Factory<SessionManager> {
    public final DataModule module;

    public final javax.inject.Provider<com.google.gson.Gson> gsonProvider;

    public SessionManagerFactory(DataModule module, javax.inject.Provider<com.google.gson.Gson> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public SessionManager get() {
        // Reads the com.google.gson.Gson provider on each call.
        return provide(module, gsonProvider.get());
    }

    /**
     * Only stores its arguments. The Gson provider is first read in get().
     */
    public static SessionManagerFactory create(DataModule module,
                                         javax.inject.Provider<com.google.gson.Gson> gsonProvider) {
        return new SessionManagerFactory(module, gsonProvider);
    }

    /**
     * Static form for callers that already hold a com.google.gson.Gson.
     */
    public static SessionManager provide(DataModule module, com.google.gson.Gson gson) {
        // A null from createSessionManager fails here with NullPointerException rather than
        // reaching the class being injected.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createSessionManager(gson));
    }
}
