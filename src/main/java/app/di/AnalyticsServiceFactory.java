/*
 * Supplies an AnalyticsService to the dependency graph. get() pulls a Gson and an OkHttpClient
 * from their providers and passes them, with the module, to the static provide, which calls
 * createAnalyticsService and rejects a null result.
 */
package app.di;

import api.AnalyticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the AnalyticsService from Gson and OkHttpClient; PlayerViewModelInjector.injectAnalyticsService receives this
 * type.
 */
public final class AnalyticsServiceFactory implements Factory<AnalyticsService> {
  public final DataModule module;

  public final Provider<Gson> gsonProvider;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public AnalyticsServiceFactory(DataModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public AnalyticsService get() {
    // Each call asks both providers and the module again; nothing here keeps an earlier result.
    return provide(module, gsonProvider.get(), okHttpClientProvider.get());
  }

  public static AnalyticsServiceFactory create(DataModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    // create is a plain constructor call, and the factory holds only the three references it is
    // given.
    return new AnalyticsServiceFactory(module, gsonProvider, okHttpClientProvider);
  }

  /**
   * Delegates to createAnalyticsService, and a null return fails right away.
   */
  public static AnalyticsService provide(DataModule module, Gson gson, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(module.createAnalyticsService(gson, okHttpClient));
  }
}
