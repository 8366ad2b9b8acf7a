/*
 * get() is a thin wrapper that resolves both providers and forwards to the static provide. This
 * lets callers that already hold a Gson and an OkHttpClient reach createCmsApi without going
 * through providers.
 */
package app.di;

import app.api.CmsApi;

/**
 * Supplies a CmsApi built by the module's createCmsApi from the com.google.gson.Gson and okhttp3.OkHttpClient providers.
 */
public final class CmsApiFactory implements dagger.internal.Factory<CmsApi> {
    /**
     * The fields are final and public and are set once in the constructor.
     */
    public final DataModule module;

    public final javax.inject.Provider<com.google.gson.Gson> gsonProvider;

    public final javax.inject.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

    public CmsApiFactory(DataModule module, javax.inject.Provider<com.google.gson.Gson> gsonProvider,
                             javax.inject.Provider<okhttp3.OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public CmsApi get() {
        // Both providers are read on every get(), the com.google.gson.Gson provider first.
        return provide(module, gsonProvider.get(), okHttpClientProvider.get());
    }

    public static CmsApiFactory create(DataModule module, javax.inject.Provider<com.google.gson.Gson> gsonProvider,
                                           javax.inject.Provider<okhttp3.OkHttpClient> okHttpClientProvider) {
        // Equivalent to calling the constructor.
        return new CmsApiFactory(module, gsonProvider, okHttpClientProvider);
    }

    public static CmsApi provide(DataModule module, com.google.gson.Gson gson, okhttp3.OkHttpClient okHttpClient) {
        // The module result passes through checkNotNullFromProvides, which throws a
        // NullPointerException on null and otherwise returns the result unchanged.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createCmsApi(gson, okHttpClient));
    }
}
