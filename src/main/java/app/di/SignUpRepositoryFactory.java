/*
 * Supplies a SignUpRepository by resolving an RljService and passing it to
 * DataModule.createSignUpRepository, and turns a null result into an exception. Instances built by
 * create() keep the module and provider, and get() resolves the provider and then calls the static
 * provide.
 */
package app.di;

import api.RljService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.favorites.SignUpRepository;

/**
 * Factory for SignUpRepository. DataComponentImpl wraps it in DoubleCheck, which makes the repository
 * a singleton there.
 */
public final class SignUpRepositoryFactory implements Factory<SignUpRepository> {
    public final DataModule module;

    public final Provider<RljService> rljServiceProvider;

    public SignUpRepositoryFactory(DataModule module, Provider<RljService> rljServiceProvider) {
        this.module = module;
        this.rljServiceProvider = rljServiceProvider;
    }

    public static SignUpRepositoryFactory create(DataModule module, Provider<RljService> rljServiceProvider) {
        return new SignUpRepositoryFactory(module, rljServiceProvider);
    }

    public static SignUpRepository provide(DataModule instance, RljService rljService) {
        return Preconditions.checkNotNullFromProvides(instance.createSignUpRepository(rljService));
    }

    @Override
    public SignUpRepository get() {
        // Each call resolves rljServiceProvider and calls createSignUpRepository again, since this
        // class caches nothing itself.
        return provide(module, rljServiceProvider.get());
    }
}
