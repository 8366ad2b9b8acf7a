package app.di;

import api.RljService;
import app.favorites.LoginRepository;

/**
 * Supplies a LoginRepository built by the module's createLoginRepository.
 */
public final class LoginRepositoryFactory implements dagger.internal.Factory<LoginRepository> {
    public final DataModule module;

    public final javax.inject.Provider<RljService> argProvider;

    public LoginRepositoryFactory(DataModule module, javax.inject.Provider<RljService> argProvider) {
        this.module = module;
        this.argProvider = argProvider;
    }

    @Override
    public LoginRepository get() {
        // The RljService is read fresh on every call.
        return provide(module, argProvider.get());
    }

    public static LoginRepositoryFactory create(DataModule module, javax.inject.Provider<RljService> argProvider) {
        return new LoginRepositoryFactory(module, argProvider);
    }

    /**
     * Static form for callers that already hold an RljService.
     */
    public static LoginRepository provide(DataModule module, RljService arg) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createLoginRepository(arg));
    }
}
