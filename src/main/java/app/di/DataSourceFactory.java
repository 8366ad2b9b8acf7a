package app.di;

import app.api.CmsApi;

/**
 * Supplies a CmsApi built by the module's createCmsApi from the com.google.gson.Gson and of.w_2 providers.
 */
public final class DataSourceFactory implements sa.b_2<CmsApi> {
    public final AppModule2 module;

    public final cc.a_2<com.google.gson.Gson> dbProvider;

    public final cc.a_2<of.w_2> gsonProvider;

    public DataSourceFactory(AppModule2 module, cc.a_2<com.google.gson.Gson> dbProvider,
                             cc.a_2<of.w_2> gsonProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public CmsApi get() {
        // Both providers are read on every get(), the com.google.gson.Gson provider first.
        return provide(module, dbProvider.get(), gsonProvider.get());
    }

    public static DataSourceFactory create(AppModule2 module, cc.a_2<com.google.gson.Gson> dbProvider,
                                           cc.a_2<of.w_2> gsonProvider) {
        return new DataSourceFactory(module, dbProvider, gsonProvider);
    }

    /**
     * The arguments are passed to createCmsApi in the same order they are received.
     */
    public static CmsApi provide(AppModule2 module, com.google.gson.Gson db, of.w_2 gson) {
        return sa.c_2.d(module.createCmsApi(db, gson));
    }
}
