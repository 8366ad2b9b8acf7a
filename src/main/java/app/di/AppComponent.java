/*
 * Builds the app-wide injector. Callers go through AppComponent.builder(), then appModule(...),
 * then build(), which returns an AppComponentImpl as an AppInjector. The constructor's
 * initialize() sets up the memoized providers for Context, Gson, SessionManager and Preferences
 * before any inject call can run. Each inject overload passes its target to a matching injectX
 * method. That method sets a fresh NetworkManager on the target, and for SubscriptionRepository it
 * also sets the shared Preferences.
 */
package app.di;

import android.content.Context;
import app.util.NetworkManager;
import app.data.SessionManager;
import app.favorites.AppUpdateRepository;
import app.favorites.AppUpdateRepositoryMembersInjector;
import app.favorites.CollectionRepository;
import app.favorites.CollectionRepositoryMembersInjector;
import app.favorites.CountryCodeConfigRepository;
import app.favorites.CountryCodeConfigRepositoryMembersInjector;
import app.favorites.FavoritesRepository;
import app.favorites.FavoritesRepositoryMembersInjector;
import app.favorites.FranchiseRepository;
import app.favorites.FranchiseRepositoryMembersInjector;
import app.favorites.GuideRepository;
import app.favorites.GuideRepositoryMembersInjector;
import app.favorites.HomeRepository;
import app.favorites.HomeRepositoryMembersInjector;
import app.favorites.LoginRepository;
import app.favorites.LoginRepositoryMembersInjector;
import app.favorites.ScheduleRepository;
import app.favorites.ScheduleRepositoryMembersInjector;
import app.favorites.SearchRepository;
import app.favorites.SearchRepositoryMembersInjector;
import app.favorites.SignUpRepository;
import app.favorites.SignUpRepositoryMembersInjector;
import app.favorites.StreamRepository;
import app.favorites.StreamRepositoryMembersInjector;
import app.favorites.SubscriptionRepository;
import app.favorites.SubscriptionRepositoryMembersInjector;
import app.favorites.WatchlistRepository;
import app.favorites.WatchlistRepositoryMembersInjector;
import app.network.SearchViewModel;
import app.network.SearchViewModelMembersInjector;
import app.network.ShowSearchViewModel;
import app.network.ShowSearchViewModelMembersInjector;
import app.network.LocalizationRepository;
import storage.Preferences;

/**
 * Component that injects the repositories and view models listed in AppInjector.
 */
public final class AppComponent {
    /**
     * A new Builder is returned on every call, so separate builders never share a module.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Unlike UiComponent's builder, this one has no default; an AppModule must be set before
     * build().
     */
    public static final class Builder {
        /**
         * Stays null until appModule is called; build() rejects the null case.
         */
        public AppModule module;

        public Builder() {
        }

        /**
         * checkNotNull throws at once on a null module, so the failure shows here rather than in
         * build(). A second call replaces the first module, and returning this allows chaining.
         */
        public Builder appModule(AppModule module) {
            this.module = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Preconditions.checkBuilderRequirement is given the module and AppModule.class before the impl is constructed.
         */
        public AppInjector build() {
            dagger.internal.Preconditions.checkBuilderRequirement(module, AppModule.class);
            return new AppComponentImpl(module);
        }
    }

    /**
     * Each impl owns its own providers, so two components built from the same module still create
     * separate Context, Gson, SessionManager and Preferences instances.
     */
    public static final class AppComponentImpl implements AppInjector {
        /**
         * Kept after initialize because provideNetworkManager needs it again on every injection.
         */
        public final AppModule module;

        public dagger.internal.Provider<Context> context;

        public dagger.internal.Provider<SessionManager> sessionManager;

        public dagger.internal.Provider<com.google.gson.Gson> gson;

        /**
         * Read only by injectSubscriptionRepository.
         */
        public dagger.internal.Provider<Preferences> preferences;

        /**
         * initialize runs inside the constructor, so every provider field is set before the object
         * can reach a caller's inject call.
         */
        public AppComponentImpl(AppModule module) {
            this.module = module;
            initialize(module);
        }

        /**
         * The order matters because each create call receives a provider field's current value.
         * Gson is assigned before sessionManager is built from it, and sessionManager before
         * preferences. Swapping the lines would pass null. DoubleCheck.provider runs the wrapped
         * factory only on the first get(). For example, the first preferences.get() creates the
         * SessionManager, which creates the Gson, and later calls return those same three objects.
         */
        public final void initialize(AppModule module) {
            this.context = dagger.internal.DoubleCheck.provider(ContextFactory.create(module));
            this.gson = dagger.internal.DoubleCheck.provider(GsonFactory.create(module));
            this.sessionManager = dagger.internal.DoubleCheck.provider(ProvideSessionManagerFactory.create(module, gson));
            this.preferences = dagger.internal.DoubleCheck.provider(ProvidePreferencesFactory.create(module, sessionManager));
        }

        /**
         * Each inject overload only forwards to its injectX method and ignores the returned
         * instance, because the fields are set on the object passed in.
         */
        @Override
        public void inject(ShowSearchViewModel viewModel) {
            injectShowSearchViewModel(viewModel);
        }

        @Override
        public void inject(HomeRepository repository) {
            injectHomeRepository(repository);
        }

        @Override
        public void inject(SignUpRepository repository) {
            injectSignUpRepository(repository);
        }

        @Override
        public void inject(CollectionRepository repository) {
            injectCollectionRepository(repository);
        }

        @Override
        public void inject(StreamRepository repository) {
            injectStreamRepository(repository);
        }

        @Override
        public void inject(GuideRepository repository) {
            injectGuideRepository(repository);
        }

        @Override
        public void inject(AppUpdateRepository repository) {
            injectAppUpdateRepository(repository);
        }

        @Override
        public void inject(SubscriptionRepository repository) {
            injectSubscriptionRepository(repository);
        }

        @Override
        public void inject(ScheduleRepository repository) {
            injectScheduleRepository(repository);
        }

        /**
         * This is the only overload that reaches no provider, so injecting a
         * LocalizationRepository creates nothing.
         */
        @Override
        public void inject(LocalizationRepository viewModel) {
            // nothing to inject
        }

        @Override
        public void inject(FavoritesRepository repository) {
            injectFavoritesRepository(repository);
        }

        @Override
        public void inject(LoginRepository repository) {
            injectLoginRepository(repository);
        }

        @Override
        public void inject(SearchViewModel viewModel) {
            injectSearchViewModel(viewModel);
        }

        @Override
        public void inject(SearchRepository repository) {
            injectSearchRepository(repository);
        }

        @Override
        public void inject(FranchiseRepository repository) {
            injectFranchiseRepository(repository);
        }

        @Override
        public void inject(WatchlistRepository repository) {
            injectWatchlistRepository(repository);
        }

        @Override
        public void inject(CountryCodeConfigRepository repository) {
            injectCountryCodeConfigRepository(repository);
        }

        /**
         * Each injectX call gets its own NetworkManager from provideNetworkManager. If two
         * repositories are injected, they receive two different NetworkManager objects that share
         * one Context.
         */
        public final AppUpdateRepository injectAppUpdateRepository(AppUpdateRepository instance) {
            AppUpdateRepositoryMembersInjector.injectNetworkManager(instance, provideNetworkManager());
            return instance;
        }

        public final CollectionRepository injectCollectionRepository(CollectionRepository instance) {
            CollectionRepositoryMembersInjector.injectNetworkManager(instance, provideNetworkManager());
            return instance;
        }

        public final CountryCodeConfigRepository injectCountryCodeConfigRepository(
                CountryCodeConfigRepository instance) {
            CountryCodeConfigRepositoryMembersInjector.injectNetworkManager(instance, provideNetworkManager());
            return instance;
        }

        public final FavoritesRepository injectFavoritesRepository(FavoritesRepository instance) {
            FavoritesRepositoryMembersInjector.injectNetworkManager(instance, provideNetworkManager());
            return instance;
        }

        public final FranchiseRepository injectFranchiseRepository(FranchiseRepository instance) {
            FranchiseRepositoryMembersInjector.injectNetworkManager(instance, provideNetworkManager());
            return instance;
        }

        public final GuideRepository injectGuideRepository(GuideRepository instance) {
            GuideRepositoryMembersInjector.injectNetworkManager(instance, provideNetworkManager());
            return instance;
        }

        public final HomeRepository injectHomeRepository(HomeRepository instance) {
            HomeRepositoryMembersInjector.injectNetworkManager(instance, provideNetworkManager());
            return instance;
        }

        public final LoginRepository injectLoginRepository(LoginRepository instance) {
            LoginRepositoryMembersInjector.injectNetworkManager(instance, provideNetworkManager());
            return instance;
        }

        public final ScheduleRepository injectScheduleRepository(ScheduleRepository instance) {
            ScheduleRepositoryMembersInjector.injectNetworkManager(instance, provideNetworkManager());
            return instance;
        }

        public final SearchRepository injectSearchRepository(SearchRepository instance) {
            SearchRepositoryMembersInjector.injectNetworkManager(instance, provideNetworkManager());
            return instance;
        }

        /**
         * The NetworkManager is passed through the members injector's setSession method.
         */
        public final SearchViewModel injectSearchViewModel(SearchViewModel instance) {
            SearchViewModelMembersInjector.setSession(instance, provideNetworkManager());
            return instance;
        }

        /**
         * Same pattern, with the NetworkManager going through setConnectionMonitor.
         */
        public final ShowSearchViewModel injectShowSearchViewModel(ShowSearchViewModel instance) {
            ShowSearchViewModelMembersInjector.setConnectionMonitor(instance, provideNetworkManager());
            return instance;
        }

        public final SignUpRepository injectSignUpRepository(SignUpRepository instance) {
            SignUpRepositoryMembersInjector.injectNetworkManager(instance, provideNetworkManager());
            return instance;
        }

        public final StreamRepository injectStreamRepository(StreamRepository instance) {
            StreamRepositoryMembersInjector.injectNetworkManager(instance, provideNetworkManager());
            return instance;
        }

        /**
         * This is the only injector that sets two dependencies. Preferences is set first, then the
         * NetworkManager. preferences.get() returns the same Preferences on every call to this
         * impl. The first such call also causes the SessionManager and Gson to be created.
         */
        public final SubscriptionRepository injectSubscriptionRepository(SubscriptionRepository instance) {
            SubscriptionRepositoryMembersInjector.injectPreferences(instance, preferences.get());
            SubscriptionRepositoryMembersInjector.injectNetworkManager(instance, provideNetworkManager());
            return instance;
        }

        public final WatchlistRepository injectWatchlistRepository(WatchlistRepository instance) {
            WatchlistRepositoryMembersInjector.injectNetworkManager(instance, provideNetworkManager());
            return instance;
        }

        /**
         * Not wrapped by DoubleCheck.provider like the other fields: each call goes through
         * ConnectivityFactory to AppModule.provideConnectivity, which returns a new NetworkManager
         * built from context.get().
         */
        public final NetworkManager provideNetworkManager() {
            // context.get() is memoized, so every NetworkManager is built from the same Context,
            // even though the NetworkManager itself is new each time.
            return ConnectivityFactory.provide(module, context.get());
        }
    }
}
