/*
 * Supplies a PrivacyPolicyRepository by resolving a Gson and an OkHttpClient from their providers
 * and passing both to DataModule.createPrivacyPolicyRepository. get() only does the resolving. The
 * static provide holds the module call and turns a null result into an exception, so both entry
 * points share one check.
 */
package app.di;

import app.network.PrivacyPolicyRepository;

/**
 * Supplies a PrivacyPolicyRepository built by the module's createPrivacyPolicyRepository from com.google.gson.Gson and
 * okhttp3.OkHttpClient.
 */
public final class PrivacyPolicyRepositoryFactory implements dagger.internal.Factory<PrivacyPolicyRepository> {
    public final DataModule module;

    /**
     * Held as a provider rather than a Gson, so nothing is resolved until get() runs.
     */
    public final javax.inject.Provider<com.google.gson.Gson> gsonProvider;

    public final javax.inject.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

    public PrivacyPolicyRepositoryFactory(DataModule module, javax.inject.Provider<com.google.gson.Gson> gsonProvider,
                         javax.inject.Provider<okhttp3.OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public PrivacyPolicyRepository get() {
        // The com.google.gson.Gson provider is read before the okhttp3.OkHttpClient provider.
        return provide(module, gsonProvider.get(), okHttpClientProvider.get());
    }

    public static PrivacyPolicyRepositoryFactory create(DataModule module,
                                       javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<okhttp3.OkHttpClient> okHttpClientProvider) {
        return new PrivacyPolicyRepositoryFactory(module, gsonProvider, okHttpClientProvider);
    }

    /**
     * The arguments go to createPrivacyPolicyRepository in the order received, com.google.gson.Gson then okhttp3.OkHttpClient.
     */
    public static PrivacyPolicyRepository provide(DataModule module,
                                               com.google.gson.Gson gson, okhttp3.OkHttpClient client) {
        // checkNotNullFromProvides returns the repository unchanged when it is non-null and throws
        // a NullPointerException otherwise, so callers never receive null from here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createPrivacyPolicyRepository(gson, client));
    }
}
