package app.di;

import app.network.PrivacyPolicyRepository;

/**
 * Supplies a PrivacyPolicyRepository built by the module's createPrivacyPolicyRepository from com.google.gson.Gson and
 * okhttp3.OkHttpClient.
 */
public final class PrivacyPolicyRepositoryFactory implements dagger.internal.Factory<PrivacyPolicyRepository> {
    public final DataModule module;

    public final javax.inject.Provider<com.google.gson.Gson> gsonProvider;

    public final javax.inject.Provider<okhttp3.OkHttpClient> clientProvider;

    public PrivacyPolicyRepositoryFactory(DataModule module, javax.inject.Provider<com.google.gson.Gson> gsonProvider,
                         javax.inject.Provider<okhttp3.OkHttpClient> clientProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public PrivacyPolicyRepository get() {
        // The com.google.gson.Gson provider is read before the okhttp3.OkHttpClient provider.
        return provide(module, gsonProvider.get(), clientProvider.get());
    }

    public static PrivacyPolicyRepositoryFactory create(DataModule module,
                                       javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider) {
        return new PrivacyPolicyRepositoryFactory(module, gsonProvider, clientProvider);
    }

    /**
     * The arguments go to createPrivacyPolicyRepository in the order received, com.google.gson.Gson then okhttp3.OkHttpClient.
     */
    public static PrivacyPolicyRepository provide(DataModule module,
                                               com.google.gson.Gson gson, okhttp3.OkHttpClient client) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createPrivacyPolicyRepository(gson, client));
    }
}
