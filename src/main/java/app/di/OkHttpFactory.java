package app.di;

import app.report.ErrorManager;

/**
 * Supplies the okhttp3.OkHttpClient built by the module's createHttpClient from an ErrorManager.
 */
public final class OkHttpFactory implements dagger.internal.Factory<okhttp3.OkHttpClient> {
    public final DataModule module;

    public final javax.inject.Provider<ErrorManager> errorManagerProvider;

    public OkHttpFactory(DataModule module, javax.inject.Provider<ErrorManager> errorManagerProvider) {
        this.module = module;
        this.errorManagerProvider = errorManagerProvider;
    }

    @Override
    public okhttp3.OkHttpClient get() {
        // The ErrorManager is read from its provider each time get() runs.
        return provide(module, errorManagerProvider.get());
    }

    public static OkHttpFactory create(DataModule module, javax.inject.Provider<ErrorManager> errorManagerProvider) {
        return new OkHttpFactory(module, errorManagerProvider);
    }

    public static okhttp3.OkHttpClient provide(DataModule module, ErrorManager errorManager) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createHttpClient(errorManager));
    }
}
