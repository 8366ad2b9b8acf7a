package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

/**
 * Supplies the Gson instance that every API factory here takes as its first input.
 */
public final class CreateGsonFactory implements Factory<Gson> {
  public final DataModule module;

  public CreateGsonFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // This factory caches nothing itself. DataComponent wraps it in DoubleCheck, so createGson
    // runs once per component.
    return provide(module);
  }

  /**
   * Stores the module only. createGson is not called until get().
   */
  public static CreateGsonFactory create(DataModule module) {
    return new CreateGsonFactory(module);
  }

  /**
   * Delegates to createGson; a null return fails right away.
   */
  public static Gson provide(DataModule module) {
    return Preconditions.checkNotNullFromProvides(module.createGson());
  }
}
