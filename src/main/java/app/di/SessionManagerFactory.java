package app.di;

import app.data.SessionManager;

/**
 * Supplies a SessionManager from AppModule2, unlike ProvideSessionManagerFactory, which uses AppModule.
 */
public final class SessionManagerFactory implements dagger.internal.Factory<SessionManager> {
    public final AppModule2 module;

    public final javax.inject.Provider<com.google.gson.Gson> gsonProvider;

    public SessionManagerFactory(AppModule2 module, javax.inject.Provider<com.google.gson.Gson> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public SessionManager get() {
        // Reads the com.google.gson.Gson provider on each call.
        return provide(module, gsonProvider.get());
    }

    public static SessionManagerFactory create(AppModule2 module,
                                         javax.inject.Provider<com.google.gson.Gson> gsonProvider) {
        return new SessionManagerFactory(module, gsonProvider);
    }

    /**
     * Static form for callers that already hold a com.google.gson.Gson.
     */
    public static SessionManager provide(AppModule2 module, com.google.gson.Gson gson) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createSessionManager(gson));
    }
}
