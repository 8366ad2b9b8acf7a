package app.di;

import app.data.SessionManager;

/**
 * Supplies the SessionManager for the ViewComponent graph from AppModule.
 */
public final class StorageFactory implements sa.b_2<SessionManager> {
    public final AppModule module;

    public final cc.a_2<com.google.gson.Gson> gsonProvider;

    public StorageFactory(AppModule module, cc.a_2<com.google.gson.Gson> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public SessionManager get() {
        // Reads the com.google.gson.Gson provider on each call.
        return provide(module, gsonProvider.get());
    }

    public static StorageFactory create(AppModule module,
                                        cc.a_2<com.google.gson.Gson> gsonProvider) {
        return new StorageFactory(module, gsonProvider);
    }

    /**
     * AppModule.provideRemoteSource pairs the com.google.gson.Gson with the module's stored appContext.
     */
    public static SessionManager provide(AppModule instance,
                                         com.google.gson.Gson gson) {
        return sa.c_2.d(instance.provideRemoteSource(gson));
    }
}
