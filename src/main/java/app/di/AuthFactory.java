package app.di;

import api.BrightcoveApi;

/**
 * Supplies a BrightcoveApi built from the com.google.gson.Gson and of.w_2 providers.
 */
public final class AuthFactory implements sa.b_2<BrightcoveApi> {
    public final AppModule2 module;

    public final cc.a_2<com.google.gson.Gson> gsonProvider;

    public final cc.a_2<of.w_2> clientProvider;

    public AuthFactory(AppModule2 module, cc.a_2<com.google.gson.Gson> gsonProvider,
                       cc.a_2<of.w_2> clientProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public BrightcoveApi get() {
        // The com.google.gson.Gson provider is read first, then the of.w_2 provider.
        return provide(module, gsonProvider.get(), clientProvider.get());
    }

    public static AuthFactory create(AppModule2 module, cc.a_2<com.google.gson.Gson> gsonProvider,
                                     cc.a_2<of.w_2> clientProvider) {
        return new AuthFactory(module, gsonProvider, clientProvider);
    }

    /**
     * Static form for callers that already hold both dependencies.
     */
    public static BrightcoveApi provide(AppModule2 module, com.google.gson.Gson gson,
                                        of.w_2 client) {
        return sa.c_2.d(module.createBrightcoveApi(gson, client));
    }
}
