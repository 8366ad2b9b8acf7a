package app.di;

import app.api.CmsApi;

/**
 * Supplies a CmsApi built by the module's createCmsApi from the com.google.gson.Gson and okhttp3.OkHttpClient providers.
 */
public final class CmsApiFactory implements dagger.internal.Factory<CmsApi> {
    public final DataModule module;

    public final javax.inject.Provider<com.google.gson.Gson> dbProvider;

    public final javax.inject.Provider<okhttp3.OkHttpClient> gsonProvider;

    public CmsApiFactory(DataModule module, javax.inject.Provider<com.google.gson.Gson> dbProvider,
                             javax.inject.Provider<okhttp3.OkHttpClient> gsonProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public CmsApi get() {
        // Both providers are read on every get(), the com.google.gson.Gson provider first.
        return provide(module, dbProvider.get(), gsonProvider.get());
    }

    public static CmsApiFactory create(DataModule module, javax.inject.Provider<com.google.gson.Gson> dbProvider,
                                           javax.inject.Provider<okhttp3.OkHttpClient> gsonProvider) {
        return new CmsApiFactory(module, dbProvider, gsonProvider);
    }

    /**
     * The arguments are passed to createCmsApi in the same order they are received.
     */
    public static CmsApi provide(DataModule module, com.google.gson.Gson db, okhttp3.OkHttpClient gson) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createCmsApi(db, gson));
    }
}
