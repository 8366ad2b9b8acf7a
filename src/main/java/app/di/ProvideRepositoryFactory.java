package app.di;

import api.RljService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the PlaybackService from e_2 and w_2; other factories take this PlaybackService, so this
 * must resolve before them.
 */
public final class ProvideRepositoryFactory implements Factory<PlaybackService> {
  public final AppModule2 module;

  public final Provider<e_2> coreProvider;

  public final Provider<w_2> contextProvider;

  public ProvideRepositoryFactory(AppModule2 module, Provider<e_2> coreProvider,
      Provider<w_2> contextProvider) {
    this.module = module;
    this.coreProvider = coreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PlaybackService get() {
    return provide(module, coreProvider.get(), contextProvider.get());
  }

  public static ProvideRepositoryFactory create(AppModule2 module,
      Provider<e_2> coreProvider, Provider<w_2> contextProvider) {
    return new ProvideRepositoryFactory(module, coreProvider, contextProvider);
  }

  /**
   * Delegates to createPlaybackApi, and a null return fails right away instead of reaching
   * consumers.
   */
  public static PlaybackService provide(AppModule2 module, e_2 gson, w_2 okHttpClient) {
    return Preconditions.checkNotNullFromProvides(module.createPlaybackApi(gson, okHttpClient));
  }
}
