package app.di;

import api.AccountService;
import app.favorites.LoginRepository;

/**
 * Supplies a LoginRepository built by the module's createHistoryService.
 */
public final class ServiceFactory implements dagger.internal.Factory<LoginRepository> {
    public final AppModule2 module;

    public final javax.inject.Provider<AccountService> argProvider;

    public ServiceFactory(AppModule2 module, javax.inject.Provider<AccountService> argProvider) {
        this.module = module;
        this.argProvider = argProvider;
    }

    @Override
    public LoginRepository get() {
        // The AccountService is read fresh on every call.
        return provide(module, argProvider.get());
    }

    public static ServiceFactory create(AppModule2 module, javax.inject.Provider<AccountService> argProvider) {
        return new ServiceFactory(module, argProvider);
    }

    /**
     * Static form for callers that already hold an AccountService.
     */
    public static LoginRepository provide(AppModule2 module, AccountService arg) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createHistoryService(arg));
    }
}
