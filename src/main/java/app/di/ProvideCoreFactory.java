package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

/**
 * Supplies the Gson instance that every API factory here takes as its first input.
 */
public final class ProvideCoreFactory implements Factory<Gson> {
  public final AppModule2 module;

  public ProvideCoreFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provide(module);
  }

  public static ProvideCoreFactory create(AppModule2 module) {
    return new ProvideCoreFactory(module);
  }

  /**
   * Delegates to createGson; a null return fails right away.
   */
  public static Gson provide(AppModule2 module) {
    return Preconditions.checkNotNullFromProvides(module.createGson());
  }
}
