package app.di;

import api.AccountService;
import app.network.SearchViewModel;

/**
 * Supplies a SearchViewModel built by the module's createSubscriptionRepository from an
 * AccountService.
 */
public final class ConfigFactory implements dagger.internal.Factory<SearchViewModel> {
    public final AppModule2 module;

    public final javax.inject.Provider<AccountService> argProvider;

    public ConfigFactory(AppModule2 module, javax.inject.Provider<AccountService> argProvider) {
        this.module = module;
        this.argProvider = argProvider;
    }

    @Override
    public SearchViewModel get() {
        // The AccountService is read fresh on every call.
        return provide(module, argProvider.get());
    }

    public static ConfigFactory create(AppModule2 module, javax.inject.Provider<AccountService> argProvider) {
        return new ConfigFactory(module, argProvider);
    }

    /**
     * Static form for callers that already hold an AccountService.
     */
    public static SearchViewModel provide(AppModule2 module, AccountService arg) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createSubscriptionRepository(arg));
    }
}
