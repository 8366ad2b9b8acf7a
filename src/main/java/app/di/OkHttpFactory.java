package app.di;

import app.report.CacheConfig;

/**
 * Supplies the of.w_2 built by the module's createHttpClient from a CacheConfig.
 */
public final class OkHttpFactory implements sa.b_2<of.w_2> {
    public final AppModule2 module;

    public final cc.a_2<CacheConfig> argProvider;

    public OkHttpFactory(AppModule2 module, cc.a_2<CacheConfig> argProvider) {
        this.module = module;
        this.argProvider = argProvider;
    }

    @Override
    public of.w_2 get() {
        // The CacheConfig is read from its provider each time get() runs.
        return provide(module, argProvider.get());
    }

    public static OkHttpFactory create(AppModule2 module, cc.a_2<CacheConfig> argProvider) {
        return new OkHttpFactory(module, argProvider);
    }

    public static of.w_2 provide(AppModule2 module, CacheConfig arg) {
        return sa.c_2.d(module.createHttpClient(arg));
    }
}
