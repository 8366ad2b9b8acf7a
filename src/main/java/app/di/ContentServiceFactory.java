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

  public final Provider<Gson> gsonProvider;

  public final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Both providers are kept unresolved and read afresh on each get().
   */
  public ContentServiceFactory(DataModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ContentService get() {
    // Gson is read before OkHttpClient, the order provide passes them to createContentService.
    return provide(module, gsonProvider.get(), okHttpClientProvider.get());
  }

  public static ContentServiceFactory create(DataModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    // Stores the providers only; neither is read until get().
    return new ContentServiceFactory(module, gsonProvider, okHttpClientProvider);
  }

  /**
   * Static so generated components can call it directly; a null from createContentService fails here
   * with a provides-method error rather than later at the use site.
   */
  public static ContentService provide(DataModule module, Gson gson, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(module.createContentService(gson, okHttpClient));
  }
}
