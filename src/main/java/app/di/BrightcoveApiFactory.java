/*
 * Creates a BrightcoveApi by handing the module's createBrightcoveApi a Gson and an OkHttpClient.
 * get() fetches these from the stored providers, while the static provide takes ready values and
 * checks the result for null.
 */
package app.di;

import api.BrightcoveApi;

/**
 * Supplies a BrightcoveApi built from the com.google.gson.Gson and okhttp3.OkHttpClient providers.
 */
public final class BrightcoveApiFactory implements dagger.internal.Factory<BrightcoveApi> {
    public final DataModule module;

    /**
     * These are providers rather than instances, so each get() may receive a fresh or a shared
     * object depending on how they are set up.
     */
    public final javax.inject.Provider<com.google.gson.Gson> gsonProvider;

    public final javax.inject.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

    public BrightcoveApiFactory(DataModule module, javax.inject.Provider<com.google.gson.Gson> gsonProvider,
                       javax.inject.Provider<okhttp3.OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public BrightcoveApi get() {
        // The com.google.gson.Gson provider is read first, then the okhttp3.OkHttpClient provider.
        return provide(module, gsonProvider.get(), okHttpClientProvider.get());
    }

    public static BrightcoveApiFactory create(DataModule module, javax.inject.Provider<com.google.gson.Gson> gsonProvider,
                                     javax.inject.Provider<okhttp3.OkHttpClient> okHttpClientProvider) {
        return new BrightcoveApiFactory(module, gsonProvider, okHttpClientProvider);
    }

    public static BrightcoveApi provide(DataModule module, com.google.gson.Gson gson,
                                        okhttp3.OkHttpClient client) {
        // A null from createBrightcoveApi raises a NullPointerException here rather than reaching
        // a consumer.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createBrightcoveApi(gson, client));
    }
}
