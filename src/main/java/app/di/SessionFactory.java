package app.di;

import app.api.CmsApi;
import app.network.SubtitleLanguageViewModel;
import storage.Preferences;

/**
 * Supplies a SubtitleLanguageViewModel built by the module's createContentRepository from a CmsApi
 * and Preferences.
 */
public final class SessionFactory implements dagger.internal.Factory<SubtitleLanguageViewModel> {
    public final AppModule2 module;

    public final javax.inject.Provider<CmsApi> sessionProvider;

    public final javax.inject.Provider<Preferences> apiProvider;

    public SessionFactory(AppModule2 module, javax.inject.Provider<CmsApi> sessionProvider,
                          javax.inject.Provider<Preferences> apiProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.apiProvider = apiProvider;
    }

    @Override
    public SubtitleLanguageViewModel get() {
        // Both providers are read on each call, CmsApi first, then Preferences, and their results
        // go straight to provide.
        return provide(module, sessionProvider.get(), apiProvider.get());
    }

    public static SessionFactory create(AppModule2 module, javax.inject.Provider<CmsApi> sessionProvider,
                                        javax.inject.Provider<Preferences> apiProvider) {
        return new SessionFactory(module, sessionProvider, apiProvider);
    }

    /**
     * The parameter names are swapped relative to their types: session is the CmsApi and api is
     * the Preferences.
     */
    public static SubtitleLanguageViewModel provide(AppModule2 module, CmsApi session,
                                                    Preferences api) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createContentRepository(session, api));
    }
}
