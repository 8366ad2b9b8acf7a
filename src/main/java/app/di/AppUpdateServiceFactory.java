/*
 * Creates the AppUpdateService. get() takes a Gson and an OkHttpClient from the providers held in
 * its fields and passes them, with the module, to the static provide.
 */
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

  public final Provider<Gson> gsonProvider;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public AppUpdateServiceFactory(DataModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public AppUpdateService get() {
    // The providers are read on every call, so whether the same Gson or client is reused depends
    // on them, not on this class.
    return provide(module, gsonProvider.get(), okHttpClientProvider.get());
  }

  public static AppUpdateServiceFactory create(DataModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    // A static alternative to the constructor with the same three arguments.
    return new AppUpdateServiceFactory(module, gsonProvider, okHttpClientProvider);
  }

  /**
   * Delegates to createAppUpdateService, and a null return fails right away.
   */
  public static AppUpdateService provide(DataModule module, Gson gson, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(module.createAppUpdateService(gson, okHttpClient));
  }
}
