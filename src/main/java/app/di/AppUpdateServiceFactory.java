package app.di;

import api.AppUpdateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the AppUpdateService from Gson and OkHttpClient; the AppUpdateRepositoryFactory output depends on this
 * result.
 */
public final class AppUpdateServiceFactory implements Factory<AppUpdateService> {
  public final DataModule module;

  public final Provider<Gson> coreProvider;

  public final Provider<OkHttpClient> contextProvider;

  public AppUpdateServiceFactory(DataModule module, Provider<Gson> coreProvider,
      Provider<OkHttpClient> contextProvider) {
    this.module = module;
    this.coreProvider = coreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppUpdateService get() {
    return provide(module, coreProvider.get(), contextProvider.get());
  }

  public static AppUpdateServiceFactory create(DataModule module,
      Provider<Gson> coreProvider, Provider<OkHttpClient> contextProvider) {
    return new AppUpdateServiceFactory(module, coreProvider, contextProvider);
  }

  /**
   * Delegates to createAppUpdateService, and a null return fails right away.
   */
  public static AppUpdateService provide(DataModule module, Gson gson, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(module.createAppUpdateService(gson, okHttpClient));
  }
}
