package app.di;

import api.BrightcoveApi;
import api.BrightcoveEdgeApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.favorites.StreamRepository;

/**
 * Factory for StreamRepository that combines the edge and standard Brightcove APIs. arg0 is the
 * edge API and arg1 the standard one; swapping them would not compile because their types differ.
 */
public final class StreamRepositoryFactory implements Factory<StreamRepository> {
  public final DataModule module;

  public final Provider<BrightcoveEdgeApi> arg0Provider;

  public final Provider<BrightcoveApi> arg1Provider;

  public StreamRepositoryFactory(DataModule module,
      Provider<BrightcoveEdgeApi> arg0Provider, Provider<BrightcoveApi> arg1Provider) {
    this.module = module;
    this.arg0Provider = arg0Provider;
    this.arg1Provider = arg1Provider;
  }

  public static StreamRepositoryFactory create(DataModule module,
      Provider<BrightcoveEdgeApi> arg0Provider, Provider<BrightcoveApi> arg1Provider) {
    return new StreamRepositoryFactory(module, arg0Provider, arg1Provider);
  }

  /**
   * Static entry point used by get(). It throws NullPointerException if the module returns null.
   */
  public static StreamRepository provide(DataModule instance,
      BrightcoveEdgeApi brightcoveEdgeApi, BrightcoveApi brightcoveApi) {
    return Preconditions.checkNotNullFromProvides(instance.createStreamRepository(brightcoveEdgeApi, brightcoveApi));
  }

  @Override
  public StreamRepository get() {
    // Both providers are resolved on every call. DataComponentImpl wraps this factory in DoubleCheck,
    // so it is called only once there.
    return provide(module, arg0Provider.get(), arg1Provider.get());
  }
}
