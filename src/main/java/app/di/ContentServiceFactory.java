package app.di;

import app.api.ContentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the ContentService from the module, pulling the Gson and OkHttpClient instances from their
 * providers on every get() call, so scoping is decided by those providers, not here.
 */
public final class ContentServiceFactory implements Factory<ContentService> {
  public final DataModule module;

  public final Provider<Gson> coreProvider;

  public final Provider<OkHttpClient> contextProvider;

  public ContentServiceFactory(DataModule module, Provider<Gson> coreProvider,
      Provider<OkHttpClient> contextProvider) {
    this.module = module;
    this.coreProvider = coreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentService get() {
    return provide(module, coreProvider.get(), contextProvider.get());
  }

  public static ContentServiceFactory create(DataModule module,
      Provider<Gson> coreProvider, Provider<OkHttpClient> contextProvider) {
    return new ContentServiceFactory(module, coreProvider, contextProvider);
  }

  /**
   * Static so generated components can call it directly; a null from createContentService fails here
   * with a provides-method error rather than later at the use site.
   */
  public static ContentService provide(DataModule module, Gson gson, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(module.createContentService(gson, okHttpClient));
  }
}
