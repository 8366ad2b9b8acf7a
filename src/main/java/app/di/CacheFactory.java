package app.di;

import api.BrightcoveEdgeApi;

/**
 * Supplies a BrightcoveEdgeApi built from the com.google.gson.Gson and of.w_2 providers.
 */
public final class CacheFactory implements sa.b_2<BrightcoveEdgeApi> {
    public final AppModule2 module;

    public final cc.a_2<com.google.gson.Gson> gsonProvider;

    public final cc.a_2<of.w_2> clientProvider;

    public CacheFactory(AppModule2 module, cc.a_2<com.google.gson.Gson> gsonProvider,
                        cc.a_2<of.w_2> clientProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public BrightcoveEdgeApi get() {
        // The com.google.gson.Gson provider is read before the of.w_2 provider, matching the order
        // createBrightcoveEdgeApi expects.
        return provide(module, gsonProvider.get(), clientProvider.get());
    }

    public static CacheFactory create(AppModule2 module, cc.a_2<com.google.gson.Gson> gsonProvider,
                                      cc.a_2<of.w_2> clientProvider) {
        return new CacheFactory(module, gsonProvider, clientProvider);
    }

    /**
     * Takes already-resolved dependencies for callers outside the provider graph.
     */
    public static BrightcoveEdgeApi provide(AppModule2 module, com.google.gson.Gson gson,
                                            of.w_2 client) {
        return sa.c_2.d(module.createBrightcoveEdgeApi(gson, client));
    }
}
