package app.di;

import api.RljService;
import app.network.SearchViewModel;

/**
 * Supplies a SearchViewModel built by the module's createSearchViewModel from an
 * RljService.
 */
public final class SearchViewModelFactory implements dagger.internal.Factory<SearchViewModel> {
    /**
     * Fixed at construction, so every SearchViewModel from this factory comes from the same
     * module.
     */
    public final DataModule module;

    public final javax.inject.Provider<RljService> rljServiceProvider;

    public SearchViewModelFactory(DataModule module, javax.inject.Provider<RljService> rljServiceProvider) {
        this.module = module;
        this.rljServiceProvider = rljServiceProvider;
    }

    @Override
    public SearchViewModel get() {
        // The RljService is read fresh on every call.
        return provide(module, rljServiceProvider.get());
    }

    /**
     * Stores the provider without calling it, so no RljService is requested before get().
     */
    public static SearchViewModelFactory create(DataModule module, javax.inject.Provider<RljService> rljServiceProvider) {
        return new SearchViewModelFactory(module, rljServiceProvider);
    }

    /**
     * Static form for callers that already hold an RljService.
     */
    public static SearchViewModel provide(DataModule module, RljService rljService) {
        // Throws NullPointerException if createSearchViewModel returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createSearchViewModel(rljService));
    }
}
