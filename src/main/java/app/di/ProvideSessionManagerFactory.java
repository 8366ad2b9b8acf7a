package app.di;

import app.data.SessionManager;

/**
 * Supplies the SessionManager for the AppComponent graph from AppModule.
 */
public final class ProvideSessionManagerFactory implements dagger.internal.Factory<SessionManager> {
    /**
     * The module whose provideSessionManager builds every SessionManager this factory returns. It
     * is fixed at construction.
     */
    public final AppModule module;

    public final javax.inject.Provider<com.google.gson.Gson> gsonProvider;

    public ProvideSessionManagerFactory(AppModule module, javax.inject.Provider<com.google.gson.Gson> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public SessionManager get() {
        // Reads the com.google.gson.Gson provider on each call.
        return provide(module, gsonProvider.get());
    }

    /**
     * This static creator only stores its arguments. Neither the module nor the Gson provider is
     * called until get().
     */
    public static ProvideSessionManagerFactory create(AppModule module,
                                        javax.inject.Provider<com.google.gson.Gson> gsonProvider) {
        return new ProvideSessionManagerFactory(module, gsonProvider);
    }

    /**
     * AppModule.provideSessionManager pairs the com.google.gson.Gson with the module's stored appContext.
     */
    public static SessionManager provide(AppModule instance,
                                         com.google.gson.Gson gson) {
        // checkNotNullFromProvides throws if provideSessionManager returns null, so get() never
        // hands out a null SessionManager.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSessionManager(gson));
    }
}
