/*
 * Supplies a HomeRepository by resolving a ContentService from its provider and passing it to
 * DataModule.createHomeRepository, and throws on a null result. get() delegates to the static
 * provide, which callers that already hold a ContentService can call directly.
 */
package app.di;

import app.api.ContentService;
import app.favorites.HomeRepository;

/**
 * Supplies a HomeRepository built by the module's createHomeRepository.
 */
public final class HomeRepositoryFactory implements dagger.internal.Factory<HomeRepository> {
    public final DataModule module;

    public final javax.inject.Provider<ContentService> contentServiceProvider;

    public HomeRepositoryFactory(DataModule module, javax.inject.Provider<ContentService> contentServiceProvider) {
        this.module = module;
        this.contentServiceProvider = contentServiceProvider;
    }

    @Override
    public HomeRepository get() {
        // The ContentService provider is read on every get(), followed by a fresh
        // createHomeRepository call, so this class reuses no repository.
        return provide(module, contentServiceProvider.get());
    }

    public static HomeRepositoryFactory create(DataModule module, javax.inject.Provider<ContentService> contentServiceProvider) {
        return new HomeRepositoryFactory(module, contentServiceProvider);
    }

    public static HomeRepository provide(DataModule module, ContentService contentService) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createHomeRepository(contentService));
    }
}
