package app.di;

import api.AppUpdateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the AppUpdateService from Gson and OkHttpClient; the ProvideMappingFactory output depends on this
 * result.
 */
public final class ProvideClientFactory implements Factory<AppUpdateService> {
  public final AppModule2 module;

  public final Provider<Gson> coreProvider;

  public final Provider<OkHttpClient> contextProvider;

  public ProvideClientFactory(AppModule2 module, Provider<Gson> coreProvider,
      Provider<OkHttpClient> contextProvider) {
    this.module = module;
    this.coreProvider = coreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppUpdateService get() {
    return provide(module, coreProvider.get(), contextProvider.get());
  }

  public static ProvideClientFactory create(AppModule2 module,
      Provider<Gson> coreProvider, Provider<OkHttpClient> contextProvider) {
    return new ProvideClientFactory(module, coreProvider, contextProvider);
  }

  /**
   * Delegates to createProfileApi, and a null return fails right away.
   */
  public static AppUpdateService provide(AppModule2 module, Gson gson, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(module.createProfileApi(gson, okHttpClient));
  }
}
