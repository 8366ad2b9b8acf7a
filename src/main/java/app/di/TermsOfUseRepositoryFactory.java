package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

import javax.inject.Provider;

import app.network.TermsOfUseRepository;

import okhttp3.OkHttpClient;

/**
 * Builds a TermsOfUseRepository through createTermsOfUseRepository, from the same Gson and OkHttpClient inputs
 * the API factories use.
 */
public final class TermsOfUseRepositoryFactory implements Factory<TermsOfUseRepository> {
  public final DataModule module;

  public final Provider<Gson> coreProvider;

  public final Provider<OkHttpClient> contextProvider;

  public TermsOfUseRepositoryFactory(DataModule module, Provider<Gson> coreProvider,
      Provider<OkHttpClient> contextProvider) {
    this.module = module;
    this.coreProvider = coreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TermsOfUseRepository get() {
    return provide(module, coreProvider.get(), contextProvider.get());
  }

  public static TermsOfUseRepositoryFactory create(DataModule module,
      Provider<Gson> coreProvider, Provider<OkHttpClient> contextProvider) {
    return new TermsOfUseRepositoryFactory(module, coreProvider, contextProvider);
  }

  /**
   * A null from createTermsOfUseRepository throws here instead of later at the use site.
   */
  public static TermsOfUseRepository provide(DataModule module, Gson gson,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(module.createTermsOfUseRepository(gson, okHttpClient));
  }
}
