/*
 * Supplies a LocalizationRepository by resolving a CmsApi and Preferences from their providers and
 * passing both to DataModule.createLocalizationRepository. The static provide holds the real call
 * and rejects a null result, while get() only resolves the providers and delegates.
 */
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

    public final javax.inject.Provider<CmsApi> cmsApiProvider;

    public final javax.inject.Provider<Preferences> preferencesProvider;

    public LocalizationRepositoryFactory(DataModule module, javax.inject.Provider<CmsApi> cmsApiProvider,
                          javax.inject.Provider<Preferences> preferencesProvider) {
        this.module = module;
        this.cmsApiProvider = cmsApiProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public LocalizationRepository get() {
        // The CmsApi provider is resolved first and then the Preferences provider, since Java
        // evaluates arguments left to right. Both are asked again on every call.
        return provide(module, cmsApiProvider.get(), preferencesProvider.get());
    }

    public static LocalizationRepositoryFactory create(DataModule module, javax.inject.Provider<CmsApi> cmsApiProvider,
                                        javax.inject.Provider<Preferences> preferencesProvider) {
        return new LocalizationRepositoryFactory(module, cmsApiProvider, preferencesProvider);
    }

    /**
     * The parameter named session receives the CmsApi and the one named api receives the
     * Preferences, and both are forwarded in that order.
     */
    public static LocalizationRepository provide(DataModule module, CmsApi session,
                                                    Preferences api) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createLocalizationRepository(session, api));
    }
}
