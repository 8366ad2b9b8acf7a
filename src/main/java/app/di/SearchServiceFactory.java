package app.di;

import api.RljService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.favorites.SignUpRepository;

/**
 * Factory for SignUpRepository. ComponentImpl wraps it in DoubleCheck, which makes the repository
 * a singleton there.
 */
public final class SearchServiceFactory implements Factory<SignUpRepository> {
    public final AppModule2 module;

    public final Provider<RljService> arg0Provider;

    public SearchServiceFactory(AppModule2 module, Provider<RljService> arg0Provider) {
        this.module = module;
        this.arg0Provider = arg0Provider;
    }

    public static SearchServiceFactory create(AppModule2 module, Provider<RljService> arg0Provider) {
        return new SearchServiceFactory(module, arg0Provider);
    }

    /**
     * Static form so callers holding an RljService can build the repository without a Provider. A
     * null return from the module throws.
     */
    public static SignUpRepository provideSearchService(AppModule2 instance, RljService playbackApi) {
        return Preconditions.checkNotNullFromProvides(instance.createSearchService(playbackApi));
    }

    @Override
    public SignUpRepository get() {
        // Resolves the RljService provider on every call; any caching comes from the wrapping
        // provider, not from this class.
        return provideSearchService(module, arg0Provider.get());
    }
}
