package app.di;

import app.detail.DetailFragment;
import app.franchise.FranchiseFragment;
import app.franchise.FranchiseFragmentMembersInjector;
import app.home.HomeFragment;
import app.home.HomeFragmentMembersInjector;
import app.home.ProfileFragment;
import app.home.ProfileFragmentMembersInjector;
import app.player.PlayerFragment;
import app.player.ResolverMembersInjector;
import app.report.CacheConfig;
import app.report.DiskCache;
import app.report.ErrorReporter;
import app.search.SearchFragment;
import app.search.SearchFragmentMembersInjector;
import app.settings.SettingsFragment;
import app.settings.SettingsFragmentMembersInjector;
import app.ui.BaseFragment;
import app.ui.BaseFragmentMembersInjector;
import app.ui.MainActivityMembersInjector;
import app.watchlist.WatchlistFragment;
import app.watchlist.WatchlistFragmentMembersInjector;
import com.ixnevel.torvenor.ui.MainActivity;
import navigation.Navigator;

/**
 * Component that injects the screens listed in UiInjector.
 */
public final class AppComponent {
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Neither module is required; build() creates a default for whichever one is not set.
     */
    public static final class Builder {
        public NetworkModule module;

        public ErrorReportingProvider errorReportingProvider;

        public Builder() {
        }

        /**
         * The argument is checked by Preconditions.checkNotNull before being stored.
         */
        public Builder module(NetworkModule module) {
            this.module = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * A NetworkModule passed to module() is used as given; otherwise a new one is made.
         * errorReportingProvider has no setter, so it is always new here.
         */
        public UiInjector build() {
            if (module == null) {
                this.module = new NetworkModule();
            }
            if (errorReportingProvider == null) {
                this.errorReportingProvider = new ErrorReportingProvider();
            }
            return new AppComponentImpl(module, errorReportingProvider);
        }
    }

    /**
     * Holds the four wrapped providers that every inject method reads from.
     */
    public static final class AppComponentImpl implements UiInjector {
        public dagger.internal.Provider<Navigator> navigator;

        public dagger.internal.Provider<CacheConfig> cacheConfig;

        public dagger.internal.Provider<ErrorReporter> errorReporter;

        public dagger.internal.Provider<DiskCache> diskCache;

        public AppComponentImpl(NetworkModule module,
                                ErrorReportingProvider errorReportingProvider) {

            initialize(module, errorReportingProvider);
        }

        /**
         * Order matters: each factory receives the field objects assigned above it. Moving
         * errorReporter above diskCache, or cacheConfig above either of them, would hand a null
         * field to the factory.
         */
        public final void initialize(final NetworkModule module,
                                     final ErrorReportingProvider errorReportingProvider) {
            this.diskCache = dagger.internal.DoubleCheck.provider(ProvideSettingsFactory.create(errorReportingProvider));
            this.errorReporter = dagger.internal.DoubleCheck.provider(ProvideTokenFactory.create(errorReportingProvider, diskCache));
            this.cacheConfig = dagger.internal.DoubleCheck.provider(ProvideResolverFactory.create(errorReportingProvider, errorReporter, diskCache));
            // The navigator depends only on the NetworkModule, so it can go anywhere in this
            // sequence.
            this.navigator = dagger.internal.DoubleCheck.provider(ApiFactory.create(module));
        }

        @Override
        public void injectSplash(PlayerFragment fragment) {
            injectPlayerFragment(fragment);
        }

        @Override
        public void injectSearch(SearchFragment fragment) {
            injectSearchFragment(fragment);
        }

        @Override
        public void injectSettings(SettingsFragment fragment) {
            injectSettingsFragment(fragment);
        }

        @Override
        public void injectDetail(DetailFragment fragment) {
            injectDetailFragment(fragment);
        }

        @Override
        public void injectMain(MainActivity activity) {
            injectMainActivity(activity);
        }

        @Override
        public void injectProfile(ProfileFragment fragment) {
            injectProfileFragment(fragment);
        }

        @Override
        public void injectHome(HomeFragment fragment) {
            injectHomeFragment(fragment);
        }

        @Override
        public void injectPlayer(BaseFragment fragment) {
            // injectPlayer serves any BaseFragment; it sets the cache config only.
            injectBaseFragment(fragment);
        }

        @Override
        public void injectWatchlist(WatchlistFragment fragment) {
            injectWatchlistFragment(fragment);
        }

        @Override
        public void injectCategory(FranchiseFragment fragment) {
            injectFranchiseFragment(fragment);
        }

        public final BaseFragment injectBaseFragment(BaseFragment instance) {
            BaseFragmentMembersInjector.injectCacheConfig(instance, cacheConfig.get());
            return instance;
        }

        /**
         * Sets only the base-class field; DetailFragment receives no navigator.
         */
        public final DetailFragment injectDetailFragment(DetailFragment instance) {
            BaseFragmentMembersInjector.injectCacheConfig(instance, cacheConfig.get());
            return instance;
        }

        /**
         * Base-class cache config first, then the fragment's own navigator.
         */
        public final FranchiseFragment injectFranchiseFragment(FranchiseFragment instance) {
            BaseFragmentMembersInjector.injectCacheConfig(instance, cacheConfig.get());
            FranchiseFragmentMembersInjector.injectNavigator(instance, navigator.get());
            return instance;
        }

        /**
         * Home, Profile, Search and Watchlist fragments receive only a navigator, no cache config.
         */
        public final HomeFragment injectHomeFragment(HomeFragment instance) {
            HomeFragmentMembersInjector.injectNavigator(instance, navigator.get());
            return instance;
        }

        /**
         * MainActivity receives both the navigator and the cache config.
         */
        public final MainActivity injectMainActivity(MainActivity instance) {
            MainActivityMembersInjector.injectNavigator(instance, navigator.get());
            MainActivityMembersInjector.injectCacheConfig(instance, cacheConfig.get());
            return instance;
        }

        public final ProfileFragment injectProfileFragment(ProfileFragment instance) {
            ProfileFragmentMembersInjector.injectNavigator(instance, navigator.get());
            return instance;
        }

        public final SearchFragment injectSearchFragment(SearchFragment instance) {
            SearchFragmentMembersInjector.injectNavigator(instance, navigator.get());
            return instance;
        }

        /**
         * Uses ResolverMembersInjector instead of the BaseFragment injector, passing cacheConfig
         * as the resolver.
         */
        public final PlayerFragment injectPlayerFragment(PlayerFragment instance) {
            ResolverMembersInjector.injectResolver(instance, cacheConfig.get());
            return instance;
        }

        /**
         * Sets the same two fields as FranchiseFragment, through the settings injector.
         */
        public final SettingsFragment injectSettingsFragment(SettingsFragment instance) {
            BaseFragmentMembersInjector.injectCacheConfig(instance, cacheConfig.get());
            SettingsFragmentMembersInjector.injectNavigator(instance, navigator.get());
            return instance;
        }

        public final WatchlistFragment injectWatchlistFragment(WatchlistFragment instance) {
            WatchlistFragmentMembersInjector.injectNavigator(instance, navigator.get());
            return instance;
        }
    }
}
