package app.di;

import app.data.SessionManager;

/**
 * Supplies the SessionManager for the ViewComponent graph from AppModule.
 */
public final class StorageFactory implements sa.b_2<SessionManager> {
    public final AppModule module;

    public final cc.a_2<j9.e_2> gsonProvider;

    public StorageFactory(AppModule module, cc.a_2<j9.e_2> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public SessionManager get() {
        // Reads the j9.e_2 provider on each call.
        return provide(module, gsonProvider.get());
    }

    public static StorageFactory create(AppModule module,
                                        cc.a_2<j9.e_2> gsonProvider) {
        return new StorageFactory(module, gsonProvider);
    }

    /**
     * AppModule.provideRemoteSource pairs the j9.e_2 with the module's stored appContext.
     */
    public static SessionManager provide(AppModule instance,
                                         j9.e_2 gson) {
        return sa.c_2.d(instance.provideRemoteSource(gson));
    }
}
