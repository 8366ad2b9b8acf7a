package app.di;

import api.AccountService;
import app.favorites.LoginRepository;

/**
 * Supplies a LoginRepository built by the module's createHistoryService.
 */
public final class ServiceFactory implements sa.b_2<LoginRepository> {
    public final AppModule2 module;

    public final cc.a_2<AccountService> argProvider;

    public ServiceFactory(AppModule2 module, cc.a_2<AccountService> argProvider) {
        this.module = module;
        this.argProvider = argProvider;
    }

    @Override
    public LoginRepository get() {
        // The AccountService is read fresh on every call.
        return provide(module, argProvider.get());
    }

    public static ServiceFactory create(AppModule2 module, cc.a_2<AccountService> argProvider) {
        return new ServiceFactory(module, argProvider);
    }

    /**
     * Static form for callers that already hold an AccountService.
     */
    public static LoginRepository provide(AppModule2 module, AccountService arg) {
        return sa.c_2.d(module.createHistoryService(arg));
    }
}
