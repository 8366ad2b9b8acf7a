package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

import javax.inject.Provider;

import app.network.ShowDetailRepository;

import okhttp3.OkHttpClient;

/**
 * Builds a ShowDetailRepository through createProfileRepository, from the same e_2 and w_2 inputs
 * the API factories use.
 */
public final class ProvideSessionFactory implements Factory<ShowDetailRepository> {
  public final AppModule2 module;

  public final Provider<e_2> coreProvider;

  public final Provider<w_2> contextProvider;

  public ProvideSessionFactory(AppModule2 module, Provider<e_2> coreProvider,
      Provider<w_2> contextProvider) {
    this.module = module;
    this.coreProvider = coreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ShowDetailRepository get() {
    return provide(module, coreProvider.get(), contextProvider.get());
  }

  public static ProvideSessionFactory create(AppModule2 module,
      Provider<e_2> coreProvider, Provider<w_2> contextProvider) {
    return new ProvideSessionFactory(module, coreProvider, contextProvider);
  }

  /**
   * A null from createProfileRepository throws here instead of later at the use site.
   */
  public static ShowDetailRepository provide(AppModule2 module, e_2 gson,
      w_2 okHttpClient) {
    return Preconditions.checkNotNullFromProvides(module.createProfileRepository(gson, okHttpClient));
  }
}
