package app.di;

import app.data.SessionManager;

/**
 * Supplies a SessionManager from AppModule2, unlike StorageFactory, which uses AppModule.
 */
public final class DatabaseFactory implements dagger.internal.Factory<SessionManager> {
    public final AppModule2 module;

    public final javax.inject.Provider<com.google.gson.Gson> gsonProvider;

    public DatabaseFactory(AppModule2 module, javax.inject.Provider<com.google.gson.Gson> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public SessionManager get() {
        // Reads the com.google.gson.Gson provider on each call.
        return provide(module, gsonProvider.get());
    }

    public static DatabaseFactory create(AppModule2 module,
                                         javax.inject.Provider<com.google.gson.Gson> gsonProvider) {
        return new DatabaseFactory(module, gsonProvider);
    }

    /**
     * Static form for callers that already hold a com.google.gson.Gson.
     */
    public static SessionManager provide(AppModule2 module, com.google.gson.Gson gson) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createSessionManager(gson));
    }
}
