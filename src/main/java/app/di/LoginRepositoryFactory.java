package app.di;

import api.RljService;
import app.favorites.LoginRepository;

/**
 * Supplies a LoginRepository built by the module's createLoginRepository.
 */
public final class LoginRepositoryFactory implements dagger.internal.Factory<LoginRepository> {
    public final DataModule module;

    public final javax.inject.Provider<RljService> rljServiceProvider;

    public LoginRepositoryFactory(DataModule module, javax.inject.Provider<RljService> rljServiceProvider) {
        this.module = module;
        this.rljServiceProvider = rljServiceProvider;
    }

    @Override
    public LoginRepository get() {
        // The RljService is read fresh on every call.
        return provide(module, rljServiceProvider.get());
    }

    public static LoginRepositoryFactory create(DataModule module, javax.inject.Provider<RljService> rljServiceProvider) {
        // Stores only the provider. No RljService is requested until get().
        return new LoginRepositoryFactory(module, rljServiceProvider);
    }

    /**
     * Static form for callers that already hold an RljService.
     */
    public static LoginRepository provide(DataModule module, RljService rljService) {
        // createLoginRepository returns a new LoginRepository each time, so two get() calls never
        // share one.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createLoginRepository(rljService));
    }
}
