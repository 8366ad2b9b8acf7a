package app.di;

import app.api.ContentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the ContentService from the module, pulling the e_2 and w_2 instances from their
 * providers on every get() call, so scoping is decided by those providers, not here.
 */
public final class ProvideDataSourceFactory implements Factory<ContentService> {
  public final AppModule2 module;

  public final Provider<e_2> coreProvider;

  public final Provider<w_2> contextProvider;

  public ProvideDataSourceFactory(AppModule2 module, Provider<e_2> coreProvider,
      Provider<w_2> contextProvider) {
    this.module = module;
    this.coreProvider = coreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentService get() {
    return provide(module, coreProvider.get(), contextProvider.get());
  }

  public static ProvideDataSourceFactory create(AppModule2 module,
      Provider<e_2> coreProvider, Provider<w_2> contextProvider) {
    return new ProvideDataSourceFactory(module, coreProvider, contextProvider);
  }

  /**
   * Static so generated components can call it directly; a null from createVideoApi fails here
   * with a provides-method error rather than later at the use site.
   */
  public static ContentService provide(AppModule2 module, e_2 gson, w_2 okHttpClient) {
    return Preconditions.checkNotNullFromProvides(module.createVideoApi(gson, okHttpClient));
  }
}
