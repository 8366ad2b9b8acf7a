package app.di;

import com.ixnevel.torvenor.AcornApplication;
import com.ixnevel.torvenor.AcornApplication_MembersInjector;
import com.ixnevel.torvenor.ui.blocking.BaseBlockingViewModel;
import com.ixnevel.torvenor.ui.choice.ChoiceViewModel;
import com.ixnevel.torvenor.ui.franchiseChoiseViews.FranchiseChoiceFragmentViewModel;
import com.ixnevel.torvenor.ui.playback.PlayerViewModel;
import com.ixnevel.torvenor.ui.settings.SettingsViewModel;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.help.HelpFragmentViewModel;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.information.InformationFragmentViewModel;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.myAccount.MyAccountAuthorizedViewModel;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.myAccount.MyAccountLoginedViewModel;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.myAccount.MyAccountNotLoginedViewModel;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.termsAndPrivacy.PrivacyPolicyFragmentViewModel;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.termsAndPrivacy.TermsOfUseFragmentViewModel;
import com.ixnevel.torvenor.ui.splash.SplashViewModel;

import account.MyAccountAuthorizedInjector;
import account.MyAccountLoginedInjector;
import account.MyAccountNotLoginedInjector;
import api.AnalyticsService;
import api.AppUpdateService;
import api.BrightcoveApi;
import api.BrightcoveEdgeApi;
import app.api.CmsApi;
import app.api.ContentService;
import api.RljService;
import app.blocking.BlockingInjector;
import app.browse.BrowseAllViewModel;
import app.browse.CastInjector;
import app.report.CacheConfig;
import app.report.DiskCache;
import app.report.ErrorReporter;
import app.categories.EpisodeInjector;
import app.categories.MyTvViewModel;
import choice.ChoiceInjector;
import com.google.gson.Gson;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.network.SearchViewModel;
import app.network.SubtitleLanguageViewModel;
import app.network.ItemDetailRepository;
import app.network.ShowDetailRepository;
import app.network.ShowSearchViewModel;
import app.franchise.FranchiseDetailViewModel;
import app.franchise.LibraryInjector;
import franchisechoice.FranchiseInjector;
import help.HelpInjector;
import app.home.DetailsInjector;
import app.home.HomeViewModel;
import information.InformationInjector;
import legal.PrivacyPolicyInjector;
import legal.TermsOfUseInjector;
import torvenor.login.CarouselInjector;
import torvenor.login.CarouselViewModel;
import torvenor.login.DownloadsInjector;
import torvenor.login.ForgotPasswordViewModel;
import torvenor.login.LoginPasswordViewModel;
import okhttp3.OkHttpClient;
import app.player.PlayerViewModelInjector;
import app.favorites.AppUpdateRepository;
import app.favorites.CollectionRepository;
import app.favorites.CountryCodeConfigRepository;
import app.favorites.FavoritesRepository;
import app.favorites.FranchiseRepository;
import app.favorites.GuideRepository;
import app.favorites.HomeRepository;
import app.favorites.LoginRepository;
import app.favorites.ScheduleRepository;
import app.favorites.SearchRepository;
import app.favorites.SignUpRepository;
import app.favorites.StreamRepository;
import app.favorites.SubscriptionRepository;
import app.favorites.WatchlistRepository;
import schedule.FavoritesInjector;
import schedule.ScheduleViewModel;
import ui.search.PlaylistInjector;
import ui.search.PlaylistViewModel;
import ui.settings.SettingsInjector;
import app.signup.SignUpEmailViewModel;
import app.signup.SignUpPasswordViewModel;
import app.signup.SignupInjector;
import app.signup.SubscribeViewModel;
import app.signup.WatchlistInjector;
import splash.SplashInjector;
import app.spotlight.LoginInjector;
import app.spotlight.SpotlightViewModel;
import storage.Preferences;
import ui.BaseAndroidInjector;
import app.ui.BaseInjector;
import app.ui.CommandViewModel;
import app.ui.InjectedViewModel;
import app.ui.NotificationsInjector;
import app.data.SessionManager;

/**
 * Hand-written Dagger-style component: the Builder collects modules, and ComponentImpl wires the
 * shared providers and performs member injection for each view model.
 */
public final class AppComponent2 {
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every field is assigned once in initialize() and never reassigned afterwards. Each build()
     * gives its own ComponentImpl with its own singletons, so two components never share
     * instances.
     */
    public static final class ComponentImpl implements Injector {
        public Provider<AppUpdateService> profileApi;
        public Provider<Gson> gson;
        public Provider<SessionManager> sessionManager;
        public Provider<Preferences> authStore;
        public Provider<ErrorReporter> errorReporter;
        public Provider<DiskCache> diskCache;
        public Provider<CacheConfig> cacheConfig;
        public Provider<OkHttpClient> okHttpClient;
        public Provider<CmsApi> cmsApi;
        public Provider<SubtitleLanguageViewModel> contentRepository;
        public Provider<RljService> playbackApi;
        public Provider<LoginRepository> historyService;
        public Provider<SubscriptionRepository> accountService;
        public Provider<BrightcoveEdgeApi> brightcoveEdgeApi;
        public Provider<BrightcoveApi> brightcoveApi;
        public Provider<StreamRepository> preferencesService;
        public Provider<SearchViewModel> accountRepository;
        public Provider<ShowSearchViewModel> watchHistoryRepository;
        public Provider<ContentService> videoApi;
        public Provider<CollectionRepository> categoryService;
        public Provider<CountryCodeConfigRepository> continueWatchingService;
        public Provider<AnalyticsService> metricsApi;
        public Provider<HomeRepository> playbackService;
        public Provider<SignUpRepository> searchService;
        public Provider<ItemDetailRepository> privacyPolicyRepository;
        public Provider<ShowDetailRepository> termsOfUseRepository;
        public final AppModule2 module;

        /**
         * module is stored before initialize() runs because the unscoped provide* methods read it
         * later, on every call.
         */
        public ComponentImpl(AppModule2 module, ErrorReportingProvider cacheModule) {
            this.module = module;
            initialize(module, cacheModule);
        }

        // Builds every scoped provider in dependency order; DoubleCheck keeps each one a singleton.
        public final void initialize(AppModule2 appModule, ErrorReportingProvider cacheModule) {
            // Providers are assigned inside the argument lists, so the inner field is set before
            // the outer factory captures it. gson is set before sessionManager, and sessionManager
            // before authStore. Later lines read these fields, so moving a line above the one that
            // assigns what it uses would hand a null provider to a factory.
            authStore = DoubleCheck.provider(CatalogFactory.create(appModule,
                    sessionManager = DoubleCheck.provider(DatabaseFactory.create(appModule,
                            gson = DoubleCheck.provider(ProvideCoreFactory.create(appModule))))));
            // diskCache is assigned in the innermost call and then passed again as the last
            // argument to the cache config's factory. Both uses get the same DoubleCheck, so the
            // error reporter and the cache config share one disk cache.
            okHttpClient = DoubleCheck.provider(OkHttpFactory.create(appModule,
                    cacheConfig = DoubleCheck.provider(ProvideResolverFactory.create(cacheModule,
                            errorReporter = DoubleCheck.provider(ProvideTokenFactory.create(cacheModule,
                                    diskCache = DoubleCheck.provider(ProvideSettingsFactory.create(cacheModule)))),
                            diskCache))));
            // cmsApi and every other Retrofit-backed API below take the shared gson and
            // okHttpClient providers, so all endpoints use one Gson setup and one HTTP client.
            contentRepository = DoubleCheck.provider(SessionFactory.create(appModule,
                    cmsApi = DoubleCheck.provider(DataSourceFactory.create(appModule, gson, okHttpClient)), authStore));
            // playbackApi is created here and reused by accountService, accountRepository,
            // watchHistoryRepository, continueWatchingService and searchService. It must stay
            // above those lines.
            historyService = DoubleCheck.provider(ServiceFactory.create(appModule,
                    playbackApi = DoubleCheck.provider(ProvideRepositoryFactory.create(appModule, gson, okHttpClient))));
            accountService = DoubleCheck.provider(ProvideCatalogFactory.create(appModule, playbackApi, authStore));
            brightcoveEdgeApi = DoubleCheck.provider(CacheFactory.create(appModule, gson, okHttpClient));
            brightcoveApi = DoubleCheck.provider(AuthFactory.create(appModule, gson, okHttpClient));
            preferencesService = DoubleCheck.provider(PreferencesServiceFactory.create(appModule, brightcoveEdgeApi, brightcoveApi));
            accountRepository = DoubleCheck.provider(ConfigFactory.create(appModule, playbackApi));
            watchHistoryRepository = DoubleCheck.provider(ProvideStreamFactory.create(appModule, playbackApi, authStore));
            // videoApi is first assigned here. playbackService and the unscoped provide* methods
            // that read videoApi depend on this line having run.
            categoryService = DoubleCheck.provider(ProvideAuthFactory.create(appModule,
                    videoApi = DoubleCheck.provider(ProvideDataSourceFactory.create(appModule, gson, okHttpClient))));
            continueWatchingService = DoubleCheck.provider(ProvideAccountFactory.create(appModule, playbackApi));
            metricsApi = DoubleCheck.provider(ProvideLoaderFactory.create(appModule, gson, okHttpClient));
            playbackService = DoubleCheck.provider(RepositoryFactory.create(appModule, videoApi));
            searchService = DoubleCheck.provider(SearchServiceFactory.create(appModule, playbackApi));
            privacyPolicyRepository = DoubleCheck.provider(PlayerFactory.create(appModule, gson, okHttpClient));
            termsOfUseRepository = DoubleCheck.provider(ProvideSessionFactory.create(appModule, gson, okHttpClient));
            profileApi = DoubleCheck.provider(ProvideClientFactory.create(appModule, gson, okHttpClient));
        }

        /**
         * The provide* methods are not wrapped in DoubleCheck. Each call builds a new repository
         * around the shared API singleton. For example, injectLibraryMembers makes three fresh
         * repositories per view model.
         */
        public final AppUpdateRepository provideAuthService() {
            return ProvideMappingFactory.provide(module, profileApi.get());
        }

        public final FavoritesRepository provideEpisodeService() {
            return ProvideLocaleFactory.provide(module, brightcoveApi.get());
        }

        public final FranchiseRepository provideFavoritesService() {
            return ProvideThemeFactory.provide(module, videoApi.get());
        }

        public final ScheduleRepository provideProgressService() {
            return PlaybackFactory.create(module, videoApi.get());
        }

        public final GuideRepository provideNotificationService() {
            return PresenterFactory.create(module, videoApi.get());
        }

        public final SearchRepository provideShowService() {
            return ShowServiceFactory.provideShowService(module, videoApi.get());
        }

        public final WatchlistRepository provideSubscriptionService() {
            return ProvideTrackFactory.provide(module, brightcoveApi.get());
        }

        /**
         * Only the settings member is injected. authStore.get() returns the same Preferences
         * instance that every view model receives.
         */
        public final AcornApplication injectApplicationMembers(AcornApplication instance) {
            AcornApplication_MembersInjector.injectSettings(instance, authStore.get());
            return instance;
        }

        /**
         * In the inject*Members methods the base-class member (contentRepository) is injected
         * first and the subclass members after. Each method returns the same instance it was
         * given.
         */
        public final BaseBlockingViewModel injectBlockingMembers(BaseBlockingViewModel instance) {
            BaseInjector.injectMembers(instance, contentRepository.get());
            BlockingInjector.injectMembers(instance, provideAuthService());
            return instance;
        }

        public final ScheduleViewModel injectFavoritesMembers(ScheduleViewModel instance) {
            BaseInjector.injectMembers(instance, contentRepository.get());
            FavoritesInjector.injectScheduleRepository(instance, provideProgressService());
            return instance;
        }

        public final ChoiceViewModel injectChoiceMembers(ChoiceViewModel instance) {
            BaseInjector.injectMembers(instance, contentRepository.get());
            ChoiceInjector.injectMembers(instance, authStore.get());
            return instance;
        }

        public final CarouselViewModel injectCarouselMembers(CarouselViewModel instance) {
            BaseInjector.injectMembers(instance, contentRepository.get());
            CarouselInjector.injectLoginRepository(instance, historyService.get());
            return instance;
        }

        public final FranchiseChoiceFragmentViewModel injectFranchiseMembers(FranchiseChoiceFragmentViewModel instance) {
            FranchiseInjector.injectContentRepository(instance, contentRepository.get());
            return instance;
        }

        /**
         * This view model gets new FavoritesRepository, WatchlistRepository and
         * FranchiseRepository instances on every injection. The remaining dependencies are the
         * component-wide singletons.
         */
        public final FranchiseDetailViewModel injectLibraryMembers(FranchiseDetailViewModel instance) {
            BaseInjector.injectMembers(instance, contentRepository.get());
            LibraryInjector.injectAuthStore(instance, authStore.get());
            LibraryInjector.injectStreamRepository(instance, preferencesService.get());
            LibraryInjector.injectFavoriteRepository(instance, provideEpisodeService());
            LibraryInjector.injectWatchlistRepository(instance, provideSubscriptionService());
            LibraryInjector.injectFranchiseRepository(instance, provideFavoritesService());
            LibraryInjector.injectSubscriptionRepository(instance, accountService.get());
            LibraryInjector.injectCountryCodeConfigRepository(instance, continueWatchingService.get());
            return instance;
        }

        public final HelpFragmentViewModel injectHelpMembers(HelpFragmentViewModel instance) {
            HelpInjector.injectAuthStore(instance, authStore.get());
            HelpInjector.injectContentRepository(instance, contentRepository.get());
            return instance;
        }

        public final SpotlightViewModel injectLoginMembers(SpotlightViewModel instance) {
            BaseInjector.injectMembers(instance, contentRepository.get());
            LoginInjector.injectCollectionRepository(instance, categoryService.get());
            return instance;
        }

        public final InformationFragmentViewModel injectInformationMembers(InformationFragmentViewModel instance) {
            InformationInjector.injectAuthStore(instance, authStore.get());
            InformationInjector.injectContentRepository(instance, contentRepository.get());
            return instance;
        }

        public final LoginPasswordViewModel injectDownloadsMembers(LoginPasswordViewModel instance) {
            BaseAndroidInjector.injectMembers(instance, contentRepository.get());
            DownloadsInjector.injectAuthStore(instance, authStore.get());
            DownloadsInjector.injectLoginRepository(instance, historyService.get());
            DownloadsInjector.injectSubscriptionRepository(instance, accountService.get());
            DownloadsInjector.injectStreamRepository(instance, preferencesService.get());
            DownloadsInjector.injectWatchlistRepository(instance, provideSubscriptionService());
            return instance;
        }

        public final ForgotPasswordViewModel injectSeasonMembers(ForgotPasswordViewModel instance) {
            BaseInjector.injectMembers(instance, contentRepository.get());
            return instance;
        }

        public final InjectedViewModel injectNotificationsMembers(InjectedViewModel instance) {
            BaseInjector.injectMembers(instance, contentRepository.get());
            NotificationsInjector.injectMembers(instance, preferencesService.get());
            return instance;
        }

        public final MyAccountAuthorizedViewModel injectMyAccountAuthorizedMembers(MyAccountAuthorizedViewModel instance) {
            MyAccountAuthorizedInjector.injectAccountRepository(instance, accountRepository.get());
            MyAccountAuthorizedInjector.injectAuthStore(instance, authStore.get());
            MyAccountAuthorizedInjector.injectContentRepository(instance, contentRepository.get());
            return instance;
        }

        public final MyAccountLoginedViewModel injectMyAccountLoginedMembers(MyAccountLoginedViewModel instance) {
            MyAccountLoginedInjector.injectAuthStore(instance, authStore.get());
            MyAccountLoginedInjector.injectContentRepository(instance, contentRepository.get());
            return instance;
        }

        public final MyAccountNotLoginedViewModel injectMyAccountNotLoginedMembers(MyAccountNotLoginedViewModel instance) {
            MyAccountNotLoginedInjector.injectAuthStore(instance, authStore.get());
            MyAccountNotLoginedInjector.injectContentRepository(instance, contentRepository.get());
            return instance;
        }

        public final HomeViewModel injectDetailsMembers(HomeViewModel instance) {
            BaseAndroidInjector.injectMembers(instance, contentRepository.get());
            DetailsInjector.injectAuthStore(instance, authStore.get());
            DetailsInjector.injectHomeRepository(instance, playbackService.get());
            DetailsInjector.injectStreamRepository(instance, preferencesService.get());
            DetailsInjector.injectFranchiseRepository(instance, provideFavoritesService());
            return instance;
        }

        public final PlayerViewModel injectPlayerMembers(PlayerViewModel instance) {
            BaseAndroidInjector.injectMembers(instance, contentRepository.get());
            PlayerViewModelInjector.injectSettings(instance, authStore.get());
            PlayerViewModelInjector.injectTracker(instance, preferencesService.get());
            PlayerViewModelInjector.injectTheme(instance, provideFavoritesService());
            PlayerViewModelInjector.injectLoader(instance, metricsApi.get());
            return instance;
        }

        public final PrivacyPolicyFragmentViewModel injectPrivacyPolicyMembers(PrivacyPolicyFragmentViewModel instance) {
            PrivacyPolicyInjector.injectAuthStore(instance, authStore.get());
            PrivacyPolicyInjector.injectContentRepository(instance, contentRepository.get());
            PrivacyPolicyInjector.injectPrivacyPolicyRepository(instance, privacyPolicyRepository.get());
            return instance;
        }

        public final BrowseAllViewModel injectCastMembers(BrowseAllViewModel instance) {
            BaseInjector.injectMembers(instance, contentRepository.get());
            CastInjector.injectMembers(instance, provideNotificationService());
            return instance;
        }

        public final PlaylistViewModel injectPlaylistMembers(PlaylistViewModel instance) {
            BaseInjector.injectMembers(instance, contentRepository.get());
            PlaylistInjector.injectSearchRepository(instance, provideShowService());
            PlaylistInjector.injectAuthStore(instance, authStore.get());
            return instance;
        }

        /**
         * This is the only injection target that receives sessionManager directly; others reach
         * session state through authStore.
         */
        public final SettingsViewModel injectSettingsMembers(SettingsViewModel instance) {
            SettingsInjector.injectRepository(instance, authStore.get());
            SettingsInjector.injectSearchViewModel(instance, accountRepository.get());
            SettingsInjector.injectUseCase(instance, sessionManager.get());
            SettingsInjector.injectTracker(instance, contentRepository.get());
            return instance;
        }

        public final SignUpEmailViewModel injectNavigationMembers(SignUpEmailViewModel instance) {
            BaseAndroidInjector.injectMembers(instance, contentRepository.get());
            return instance;
        }

        public final SignUpPasswordViewModel injectWatchlistMembers(SignUpPasswordViewModel instance) {
            BaseAndroidInjector.injectMembers(instance, contentRepository.get());
            WatchlistInjector.injectAuthStore(instance, authStore.get());
            WatchlistInjector.injectSignUpRepository(instance, searchService.get());
            return instance;
        }

        public final SplashViewModel injectSplashMembers(SplashViewModel instance) {
            SplashInjector.injectAccountRepository(instance, accountRepository.get());
            SplashInjector.injectAuthStore(instance, authStore.get());
            SplashInjector.injectContentRepository(instance, contentRepository.get());
            SplashInjector.injectWatchHistoryRepository(instance, watchHistoryRepository.get());
            return instance;
        }

        public final MyTvViewModel injectEpisodeMembers(MyTvViewModel instance) {
            BaseInjector.injectMembers(instance, contentRepository.get());
            EpisodeInjector.injectAuthStore(instance, authStore.get());
            EpisodeInjector.injectStreamRepository(instance, preferencesService.get());
            EpisodeInjector.injectFavoriteRepository(instance, provideEpisodeService());
            EpisodeInjector.injectWatchlistRepository(instance, provideSubscriptionService());
            return instance;
        }

        /**
         * The billing client comes straight from the module without a provider, so each injection
         * creates a new billing client.
         */
        public final SubscribeViewModel injectSignupMembers(SubscribeViewModel instance) {
            BaseAndroidInjector.injectMembers(instance, contentRepository.get());
            SignupInjector.injectAuthStore(instance, authStore.get());
            SignupInjector.injectBillingClient(instance, module.createBillingClient());
            SignupInjector.injectSubscriptionRepository(instance, accountService.get());
            SignupInjector.injectCacheConfig(instance, cacheConfig.get());
            return instance;
        }

        public final TermsOfUseFragmentViewModel injectTermsOfUseMembers(TermsOfUseFragmentViewModel instance) {
            TermsOfUseInjector.injectAuthStore(instance, authStore.get());
            TermsOfUseInjector.injectContentRepository(instance, contentRepository.get());
            TermsOfUseInjector.injectTermsOfUseRepository(instance, termsOfUseRepository.get());
            return instance;
        }

        /**
         * The interface methods delegate to the matching inject*Members method and discard its
         * return value.
         */
        @Override
        public void inject(SplashViewModel splashViewModel) {
            injectSplashMembers(splashViewModel);
        }

        @Override
        public void inject(PrivacyPolicyFragmentViewModel fragmentViewModel) {
            injectPrivacyPolicyMembers(fragmentViewModel);
        }

        @Override
        public void inject(PlayerViewModel viewModel) {
            injectPlayerMembers(viewModel);
        }

        @Override
        public void inject(MyTvViewModel viewModel) {
            injectEpisodeMembers(viewModel);
        }

        @Override
        public void inject(CarouselViewModel viewModel) {
            injectCarouselMembers(viewModel);
        }

        @Override
        public void inject(HomeViewModel viewModel) {
            injectDetailsMembers(viewModel);
        }

        @Override
        public void inject(SettingsViewModel viewModel) {
            injectSettingsMembers(viewModel);
        }

        @Override
        public void inject(FranchiseChoiceFragmentViewModel viewModel) {
            injectFranchiseMembers(viewModel);
        }

        @Override
        public void inject(FranchiseDetailViewModel viewModel) {
            injectLibraryMembers(viewModel);
        }

        @Override
        public void inject(InformationFragmentViewModel viewModel) {
            injectInformationMembers(viewModel);
        }

        @Override
        public void inject(HelpFragmentViewModel viewModel) {
            injectHelpMembers(viewModel);
        }

        @Override
        public void inject(BrowseAllViewModel viewModel) {
            injectCastMembers(viewModel);
        }

        @Override
        public void inject(SubscribeViewModel viewModel) {
            injectSignupMembers(viewModel);
        }

        @Override
        public void inject(TermsOfUseFragmentViewModel viewModel) {
            injectTermsOfUseMembers(viewModel);
        }

        @Override
        public void inject(LoginPasswordViewModel viewModel) {
            injectDownloadsMembers(viewModel);
        }

        @Override
        public void inject(BaseBlockingViewModel viewModel) {
            injectBlockingMembers(viewModel);
        }

        @Override
        public void inject(MyAccountAuthorizedViewModel viewModel) {
            injectMyAccountAuthorizedMembers(viewModel);
        }

        @Override
        public void inject(MyAccountLoginedViewModel viewModel) {
            injectMyAccountLoginedMembers(viewModel);
        }

        @Override
        public void inject(MyAccountNotLoginedViewModel viewModel) {
            injectMyAccountNotLoginedMembers(viewModel);
        }

        @Override
        public void inject(SpotlightViewModel viewModel) {
            injectLoginMembers(viewModel);
        }

        @Override
        public void inject(SignUpEmailViewModel viewModel) {
            injectNavigationMembers(viewModel);
        }

        @Override
        public void inject(ForgotPasswordViewModel viewModel) {
            injectSeasonMembers(viewModel);
        }

        @Override
        public void inject(ScheduleViewModel viewModel) {
            injectFavoritesMembers(viewModel);
        }

        @Override
        public void inject(PlaylistViewModel viewModel) {
            injectPlaylistMembers(viewModel);
        }

        @Override
        public void inject(InjectedViewModel viewModel) {
            injectNotificationsMembers(viewModel);
        }

        @Override
        public void inject(SignUpPasswordViewModel viewModel) {
            injectWatchlistMembers(viewModel);
        }

        @Override
        public void inject(ChoiceViewModel viewModel) {
            injectChoiceMembers(viewModel);
        }

        /**
         * This method deliberately does nothing, so a CommandViewModel receives no dependencies
         * from this component.
         */
        @Override
        public void inject(CommandViewModel viewModel) {
        }

        @Override
        public void injectApplication(AcornApplication app) {
            injectApplicationMembers(app);
        }
    }

    public static final class Builder {
        public AppModule2 module;
        public ErrorReportingProvider cacheModule;

        /**
         * module is mandatory: checkBuilderRequirement throws if it was never set. cacheModule
         * falls back to a new ErrorReportingProvider when left null.
         */
        public Injector build() {
            Preconditions.checkBuilderRequirement(module, AppModule2.class);
            if (cacheModule == null) {
                this.cacheModule = new ErrorReportingProvider();
            }
            return new ComponentImpl(module, cacheModule);
        }

        public Builder appModule2(AppModule2 appModule) {
            // A null module fails here, at setModule, rather than later at build().
            this.module = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder() {
        }
    }
}
