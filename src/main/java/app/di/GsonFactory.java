package app.di;

/**
 * Supplies the j9.e_2 configured in AppModule.provideGson.
 */
public final class GsonFactory implements sa.b_2<j9.e_2> {
  public final AppModule module;

  public GsonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public j9.e_2 get() {
    // provideGson builds a new instance on each call.
    return provide(module);
  }

  public static GsonFactory create(AppModule module) {
    return new GsonFactory(module);
  }

  public static j9.e_2 provide(AppModule instance) {
    return sa.c_2.d(instance.provideGson());
  }
}
