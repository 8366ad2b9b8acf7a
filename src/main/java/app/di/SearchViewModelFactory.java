package app.di;

import api.RljService;
import app.network.SearchViewModel;

/**
 * Supplies a SearchViewModel built by the module's createSearchViewModel from an
 * RljService.
 */
public final class SearchViewModelFactory implements dagger.internal.Factory<SearchViewModel> {
    public final DataModule module;

    public final javax.inject.Provider<RljService> argProvider;

    public SearchViewModelFactory(DataModule module, javax.inject.Provider<RljService> argProvider) {
        this.module = module;
        this.argProvider = argProvider;
    }

    @Override
    public SearchViewModel get() {
        // The RljService is read fresh on every call.
        return provide(module, argProvider.get());
    }

    public static SearchViewModelFactory create(DataModule module, javax.inject.Provider<RljService> argProvider) {
        return new SearchViewModelFactory(module, argProvider);
    }

    /**
     * Static form for callers that already hold an RljService.
     */
    public static SearchViewModel provide(DataModule module, RljService arg) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createSearchViewModel(arg));
    }
}
