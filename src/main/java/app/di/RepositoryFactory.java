package app.di;

import app.api.ContentService;
import app.favorites.HomeRepository;

/**
 * Supplies a HomeRepository built by the module's createPlaybackService.
 */
public final class RepositoryFactory implements dagger.internal.Factory<HomeRepository> {
    public final AppModule2 module;

    public final javax.inject.Provider<ContentService> argProvider;

    public RepositoryFactory(AppModule2 module, javax.inject.Provider<ContentService> argProvider) {
        this.module = module;
        this.argProvider = argProvider;
    }

    @Override
    public HomeRepository get() {
        // The ContentService is read from its provider on every call, so each get() builds a fresh
        // repository.
        return provide(module, argProvider.get());
    }

    public static RepositoryFactory create(AppModule2 module, javax.inject.Provider<ContentService> argProvider) {
        return new RepositoryFactory(module, argProvider);
    }

    /**
     * Static form for callers that already hold a ContentService.
     */
    public static HomeRepository provide(AppModule2 module, ContentService arg) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createPlaybackService(arg));
    }
}
