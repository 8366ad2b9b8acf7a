package app.di;

import app.api.CmsApi;
import app.network.SubtitleLanguageViewModel;
import storage.Preferences;

/**
 * Supplies a SubtitleLanguageViewModel built by the module's createContentRepository from a CmsApi
 * and Preferences.
 */
public final class SessionFactory implements sa.b_2<SubtitleLanguageViewModel> {
    public final AppModule2 module;

    public final cc.a_2<CmsApi> sessionProvider;

    public final cc.a_2<Preferences> apiProvider;

    public SessionFactory(AppModule2 module, cc.a_2<CmsApi> sessionProvider,
                          cc.a_2<Preferences> apiProvider) {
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

    public static SessionFactory create(AppModule2 module, cc.a_2<CmsApi> sessionProvider,
                                        cc.a_2<Preferences> apiProvider) {
        return new SessionFactory(module, sessionProvider, apiProvider);
    }

    /**
     * The parameter names are swapped relative to their types: session is the CmsApi and api is
     * the Preferences.
     */
    public static SubtitleLanguageViewModel provide(AppModule2 module, CmsApi session,
                                                    Preferences api) {
        return sa.c_2.d(module.createContentRepository(session, api));
    }
}
