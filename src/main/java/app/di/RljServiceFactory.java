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

  public final Provider<Gson> coreProvider;

  public final Provider<OkHttpClient> contextProvider;

  public RljServiceFactory(DataModule module, Provider<Gson> coreProvider,
      Provider<OkHttpClient> contextProvider) {
    this.module = module;
    this.coreProvider = coreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RljService get() {
    return provide(module, coreProvider.get(), contextProvider.get());
  }

  public static RljServiceFactory create(DataModule module,
      Provider<Gson> coreProvider, Provider<OkHttpClient> contextProvider) {
    return new RljServiceFactory(module, coreProvider, contextProvider);
  }

  /**
   * Delegates to createRljService, and a null return fails right away instead of reaching
   * consumers.
   */
  public static RljService provide(DataModule module, Gson gson, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(module.createRljService(gson, okHttpClient));
  }
}
