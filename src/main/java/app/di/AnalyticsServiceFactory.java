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

  public final Provider<Gson> coreProvider;

  public final Provider<OkHttpClient> contextProvider;

  public AnalyticsServiceFactory(DataModule module, Provider<Gson> coreProvider,
      Provider<OkHttpClient> contextProvider) {
    this.module = module;
    this.coreProvider = coreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsService get() {
    return provide(module, coreProvider.get(), contextProvider.get());
  }

  public static AnalyticsServiceFactory create(DataModule module,
      Provider<Gson> coreProvider, Provider<OkHttpClient> contextProvider) {
    return new AnalyticsServiceFactory(module, coreProvider, contextProvider);
  }

  /**
   * Delegates to createAnalyticsService, and a null return fails right away.
   */
  public static AnalyticsService provide(DataModule module, Gson gson, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(module.createAnalyticsService(gson, okHttpClient));
  }
}
