package app.di;

import api.AppUpdateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the AppUpdateService from e_2 and w_2; the ProvideMappingFactory output depends on this
 * result.
 */
public final class ProvideClientFactory implements Factory<AppUpdateService> {
  public final AppModule2 module;

  public final Provider<e_2> coreProvider;

  public final Provider<w_2> contextProvider;

  public ProvideClientFactory(AppModule2 module, Provider<e_2> coreProvider,
      Provider<w_2> contextProvider) {
    this.module = module;
    this.coreProvider = coreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppUpdateService get() {
    return provide(module, coreProvider.get(), contextProvider.get());
  }

  public static ProvideClientFactory create(AppModule2 module,
      Provider<e_2> coreProvider, Provider<w_2> contextProvider) {
    return new ProvideClientFactory(module, coreProvider, contextProvider);
  }

  /**
   * Delegates to createProfileApi, and a null return fails right away.
   */
  public static AppUpdateService provide(AppModule2 module, e_2 gson, w_2 okHttpClient) {
    return Preconditions.checkNotNullFromProvides(module.createProfileApi(gson, okHttpClient));
  }
}
