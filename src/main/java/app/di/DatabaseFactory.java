package app.di;

import app.data.SessionManager;

/**
 * Supplies a SessionManager from AppModule2, unlike StorageFactory, which uses AppModule.
 */
public final class DatabaseFactory implements sa.b_2<SessionManager> {
    public final AppModule2 module;

    public final cc.a_2<j9.e_2> gsonProvider;

    public DatabaseFactory(AppModule2 module, cc.a_2<j9.e_2> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public SessionManager get() {
        // Reads the j9.e_2 provider on each call.
        return provide(module, gsonProvider.get());
    }

    public static DatabaseFactory create(AppModule2 module,
                                         cc.a_2<j9.e_2> gsonProvider) {
        return new DatabaseFactory(module, gsonProvider);
    }

    /**
     * Static form for callers that already hold a j9.e_2.
     */
    public static SessionManager provide(AppModule2 module, j9.e_2 gson) {
        return sa.c_2.d(module.createSessionManager(gson));
    }
}
