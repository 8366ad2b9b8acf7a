package app.di;

import api.BrightcoveApi;
import api.BrightcoveEdgeApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.favorites.StreamRepository;

/**
 * Factory for StreamRepository that combines the edge and standard Brightcove APIs; swapping them
 * would not compile because their types differ.
 */
public final class StreamRepositoryFactory implements Factory<StreamRepository> {
  /**
   * Fixed at construction. createStreamRepository is always called on this module.
   */
  public final DataModule module;

  public final Provider<BrightcoveEdgeApi> brightcoveEdgeApiProvider;

  public final Provider<BrightcoveApi> brightcoveApiProvider;

  /**
   * Stores the module and both API providers without calling them.
   */
  public StreamRepositoryFactory(DataModule module,
      Provider<BrightcoveEdgeApi> brightcoveEdgeApiProvider, Provider<BrightcoveApi> brightcoveApiProvider) {
    this.module = module;
    this.brightcoveEdgeApiProvider = brightcoveEdgeApiProvider;
    this.brightcoveApiProvider = brightcoveApiProvider;
  }

  /**
   * This static creator requests neither API.
   */
  public static StreamRepositoryFactory create(DataModule module,
      Provider<BrightcoveEdgeApi> brightcoveEdgeApiProvider, Provider<BrightcoveApi> brightcoveApiProvider) {
    return new StreamRepositoryFactory(module, brightcoveEdgeApiProvider, brightcoveApiProvider);
  }

  /**
   * Static entry point used by get(). It throws NullPointerException if the module returns null.
   */
  public static StreamRepository provide(DataModule instance,
      BrightcoveEdgeApi brightcoveEdgeApi, BrightcoveApi brightcoveApi) {
    return Preconditions.checkNotNullFromProvides(instance.createStreamRepository(brightcoveEdgeApi, brightcoveApi));
  }

  /**
   * The edge API provider is called before the standard one, because Java evaluates arguments left
   * to right.
   */
  @Override
  public StreamRepository get() {
    // Both providers are resolved on every call. DataComponentImpl wraps this factory in DoubleCheck,
    // so it is called only once there.
    return provide(module, brightcoveEdgeApiProvider.get(), brightcoveApiProvider.get());
  }
}
