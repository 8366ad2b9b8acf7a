package app.di;

import app.api.CmsApi;
import app.network.LocalizationRepository;
import storage.Preferences;

/**
 * Supplies a LocalizationRepository built by the module's createLocalizationRepository from a CmsApi
 * and Preferences.
 */
public final class LocalizationRepositoryFactory implements dagger.internal.Factory<LocalizationRepository> {
    public final DataModule module;

    public final javax.inject.Provider<CmsApi> sessionProvider;

    public final javax.inject.Provider<Preferences> apiProvider;

    public LocalizationRepositoryFactory(DataModule module, javax.inject.Provider<CmsApi> sessionProvider,
                          javax.inject.Provider<Preferences> apiProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.apiProvider = apiProvider;
    }

    @Override
    public LocalizationRepository get() {
        // Both providers are read on each call, CmsApi first, then Preferences, and their results
        // go straight to provide.
        return provide(module, sessionProvider.get(), apiProvider.get());
    }

    public static LocalizationRepositoryFactory create(DataModule module, javax.inject.Provider<CmsApi> sessionProvider,
                                        javax.inject.Provider<Preferences> apiProvider) {
        return new LocalizationRepositoryFactory(module, sessionProvider, apiProvider);
    }

    /**
     * The parameter names are swapped relative to their types: session is the CmsApi and api is
     * the Preferences.
     */
    public static LocalizationRepository provide(DataModule module, CmsApi session,
                                                    Preferences api) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createLocalizationRepository(session, api));
    }
}
