/*
 * Every get() calls provideGson, which builds a new Gson, and the build throws if the result is
 * null. AppComponentImpl wraps this factory in DoubleCheck, so one component builds only one Gson.
 */
package app.di;

/**
 * Supplies the com.google.gson.Gson configured in AppModule.provideGson.
 */
public final class GsonFactory implements dagger.internal.Factory<com.google.gson.Gson> {
  public final AppModule module;

  public GsonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public com.google.gson.Gson get() {
    return provide(module);
  }

  public static GsonFactory create(AppModule module) {
    return new GsonFactory(module);
  }

  public static com.google.gson.Gson provide(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
