package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

import javax.inject.Provider;

import app.network.TermsOfUseRepository;

import okhttp3.OkHttpClient;

/**
 * Builds a TermsOfUseRepository through createTermsOfUseRepository, from the same Gson and OkHttpClient inputs
 * the API factories use.
 */
public final class TermsOfUseRepositoryFactory implements Factory<TermsOfUseRepository> {
  public final DataModule module;

  public final Provider<Gson> gsonProvider;

  public final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Stores the module and both providers. Nothing is requested until get().
   */
  public TermsOfUseRepositoryFactory(DataModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public TermsOfUseRepository get() {
    // Gson is fetched before OkHttpClient. This factory caches nothing, so each get() calls
    // createTermsOfUseRepository again.
    return provide(module, gsonProvider.get(), okHttpClientProvider.get());
  }

  /**
   * This static creator only wraps the constructor and calls no provider.
   */
  public static TermsOfUseRepositoryFactory create(DataModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new TermsOfUseRepositoryFactory(module, gsonProvider, okHttpClientProvider);
  }

  /**
   * A null from createTermsOfUseRepository throws here instead of later at the use site.
   */
  public static TermsOfUseRepository provide(DataModule module, Gson gson,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(module.createTermsOfUseRepository(gson, okHttpClient));
  }
}
