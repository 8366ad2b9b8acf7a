/*
 * Provides a BrightcoveEdgeApi. The module's createBrightcoveEdgeApi does the building, and get()
 * supplies it with values from the Gson and OkHttpClient providers. The static provide is the one
 * place in this class where the module is called.
 */
package app.di;

import api.BrightcoveEdgeApi;

/**
 * Supplies a BrightcoveEdgeApi built from the com.google.gson.Gson and okhttp3.OkHttpClient providers.
 */
public final class BrightcoveEdgeApiFactory implements dagger.internal.Factory<BrightcoveEdgeApi> {
    /**
     * The module instance is kept and reused on every get(); only the two providers are queried
     * afresh.
     */
    public final DataModule module;

    public final javax.inject.Provider<com.google.gson.Gson> gsonProvider;

    public final javax.inject.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

    public BrightcoveEdgeApiFactory(DataModule module, javax.inject.Provider<com.google.gson.Gson> gsonProvider,
                        javax.inject.Provider<okhttp3.OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public BrightcoveEdgeApi get() {
        // The com.google.gson.Gson provider is read before the okhttp3.OkHttpClient provider, matching the order
        // createBrightcoveEdgeApi expects.
        return provide(module, gsonProvider.get(), okHttpClientProvider.get());
    }

    public static BrightcoveEdgeApiFactory create(DataModule module, javax.inject.Provider<com.google.gson.Gson> gsonProvider,
                                      javax.inject.Provider<okhttp3.OkHttpClient> okHttpClientProvider) {
        // create takes the same arguments as the constructor and adds nothing to them.
        return new BrightcoveEdgeApiFactory(module, gsonProvider, okHttpClientProvider);
    }

    public static BrightcoveEdgeApi provide(DataModule module, com.google.gson.Gson gson,
                                            okhttp3.OkHttpClient client) {
        // checkNotNullFromProvides throws when createBrightcoveEdgeApi returns null, so callers of
        // provide never receive null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createBrightcoveEdgeApi(gson, client));
    }
}
