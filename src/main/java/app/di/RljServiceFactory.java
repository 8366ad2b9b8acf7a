package app.di;

import api.RljService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the RljService from Gson and OkHttpClient; other factories take this RljService, so this
 * must resolve before them.
 */
public final class RljServiceFactory implements Factory<RljService> {
  public final DataModule module;

  public final Provider<Gson> gsonProvider;

  public final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Stores the module and both providers without reading them. No Gson or OkHttpClient is
   * requested until get().
   */
  public RljServiceFactory(DataModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public RljService get() {
    // Gson is fetched before OkHttpClient because Java evaluates arguments left to right. Each
    // call asks both providers again, so any sharing depends on how those providers are scoped.
    return provide(module, gsonProvider.get(), okHttpClientProvider.get());
  }

  /**
   * This static creator just wraps the constructor and triggers no provider.
   */
  public static RljServiceFactory create(DataModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new RljServiceFactory(module, gsonProvider, okHttpClientProvider);
  }

  /**
   * Delegates to createRljService, and a null return fails right away instead of reaching
   * consumers.
   */
  public static RljService provide(DataModule module, Gson gson, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(module.createRljService(gson, okHttpClient));
  }
}
