package app.di;

import app.data.SessionManager;
import storage.Preferences;

/**
 * Supplies the Preferences used by the ViewComponent graph, wrapping the SessionManager it is
 * given.
 */
public final class LocalSourceFactory implements sa.b_2<Preferences> {
    public final AppModule module;

    public final cc.a_2<SessionManager> storeProvider;

    public LocalSourceFactory(AppModule module, cc.a_2<SessionManager> storeProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
    }

    @Override
    public Preferences get() {
        // Whether storeProvider hands back the same SessionManager each time depends on the
        // provider passed in.
        return provide(module, storeProvider.get());
    }

    public static LocalSourceFactory create(AppModule module,
                                            cc.a_2<SessionManager> storeProvider) {
        return new LocalSourceFactory(module, storeProvider);
    }

    /**
     * Delegates to AppModule.provideLocalSource, which builds a new Preferences around the store.
     */
    public static Preferences provide(AppModule instance,
                                      SessionManager store) {
        return sa.c_2.d(instance.provideLocalSource(store));
    }
}
