package app.di;

import api.AnalyticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the AnalyticsService from e_2 and w_2; PlayerViewModelInjector.injectLoader receives this
 * type.
 */
public final class ProvideLoaderFactory implements Factory<AnalyticsService> {
  public final AppModule2 module;

  public final Provider<e_2> coreProvider;

  public final Provider<w_2> contextProvider;

  public ProvideLoaderFactory(AppModule2 module, Provider<e_2> coreProvider,
      Provider<w_2> contextProvider) {
    this.module = module;
    this.coreProvider = coreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsService get() {
    return provide(module, coreProvider.get(), contextProvider.get());
  }

  public static ProvideLoaderFactory create(AppModule2 module,
      Provider<e_2> coreProvider, Provider<w_2> contextProvider) {
    return new ProvideLoaderFactory(module, coreProvider, contextProvider);
  }

  /**
   * Delegates to createMetricsApi, and a null return fails right away.
   */
  public static AnalyticsService provide(AppModule2 module, e_2 gson, w_2 okHttpClient) {
    return Preconditions.checkNotNullFromProvides(module.createMetricsApi(gson, okHttpClient));
  }
}
