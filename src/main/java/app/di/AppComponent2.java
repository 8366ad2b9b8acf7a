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
import data.AccountRepository;
import data.ContentRepository;
import data.PrivacyPolicyRepository;
import data.TermsOfUseRepository;
import data.WatchHistoryRepository;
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
import profile.ProfileViewModel;
import app.favorites.AppUpdateRepository;
import app.favorites.CollectionRepository;
import app.favorites.CountryCodeConfigRepository;
import app.favorites.FavoritesRepository;
import repository.FranchiseRepository;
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
import settings.SettingsInjector;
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
        public Provider<ContentRepository> contentRepository;
        public Provider<RljService> playbackApi;
        public Provider<LoginRepository> historyService;
        public Provider<SubscriptionRepository> accountService;
        public Provider<BrightcoveEdgeApi> brightcoveEdgeApi;
        public Provider<BrightcoveApi> brightcoveApi;
        public Provider<StreamRepository> preferencesService;
        public Provider<AccountRepository> accountRepository;
        public Provider<WatchHistoryRepository> watchHistoryRepository;
        public Provider<ContentService> videoApi;
        public Provider<CollectionRepository> categoryService;
        public Provider<CountryCodeConfigRepository> continueWatchingService;
        public Provider<AnalyticsService> metricsApi;
        public Provider<HomeRepository> playbackService;
        public Provider<SignUpRepository> searchService;
        public Provider<PrivacyPolicyRepository> privacyPolicyRepository;
        public Provider<TermsOfUseRepository> termsOfUseRepository;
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
            authStore = DoubleCheck.provider(AuthStoreFactory.create(appModule,
                    sessionManager = DoubleCheck.provider(SessionManagerFactory.create(appModule,
                            gson = DoubleCheck.provider(GsonFactory.create(appModule))))));
            // errorReporter is assigned in the innermost call and then passed again as the second
            // argument to CacheConfigFactory. Both uses get the same DoubleCheck, so the disk
            // cache and the cache config share one reporter.
            okHttpClient = DoubleCheck.provider(OkHttpClientFactory.create(appModule,
                    cacheConfig = DoubleCheck.provider(CacheConfigFactory.create(cacheModule,
                            diskCache = DoubleCheck.provider(DiskCacheFactory.create(cacheModule,
                                    errorReporter = DoubleCheck.provider(ErrorReporterFactory.create(cacheModule)))),
                            errorReporter))));
            // cmsApi and every other Retrofit-backed API below take the shared gson and
            // okHttpClient providers, so all endpoints use one Gson setup and one HTTP client.
            contentRepository = DoubleCheck.provider(ContentRepositoryFactory.create(appModule,
                    cmsApi = DoubleCheck.provider(CmsApiFactory.create(appModule, gson, okHttpClient)), authStore));
            // playbackApi is created here and reused by accountService, accountRepository,
            // watchHistoryRepository, continueWatchingService and searchService. It must stay
            // above those lines.
            historyService = DoubleCheck.provider(HistoryServiceFactory.create(appModule,
                    playbackApi = DoubleCheck.provider(PlaybackApiFactory.create(appModule, gson, okHttpClient))));
            accountService = DoubleCheck.provider(AccountServiceFactory.create(appModule, playbackApi, authStore));
            brightcoveEdgeApi = DoubleCheck.provider(BrightcoveEdgeApiFactory.create(appModule, gson, okHttpClient));
            brightcoveApi = DoubleCheck.provider(BrightcoveApiFactory.create(appModule, gson, okHttpClient));
            preferencesService = DoubleCheck.provider(PreferencesServiceFactory.create(appModule, brightcoveEdgeApi, brightcoveApi));
            accountRepository = DoubleCheck.provider(AccountRepositoryFactory.create(appModule, playbackApi));
            watchHistoryRepository = DoubleCheck.provider(WatchHistoryRepositoryFactory.create(appModule, playbackApi, authStore));
            // videoApi is first assigned here. playbackService and the unscoped provide* methods
            // that read videoApi depend on this line having run.
            categoryService = DoubleCheck.provider(CategoryServiceFactory.create(appModule,
                    videoApi = DoubleCheck.provider(VideoApiFactory.create(appModule, gson, okHttpClient))));
            continueWatchingService = DoubleCheck.provider(ContinueWatchingServiceFactory.create(appModule, playbackApi));
            metricsApi = DoubleCheck.provider(MetricsApiFactory.create(appModule, gson, okHttpClient));
            playbackService = DoubleCheck.provider(PlaybackServiceFactory.create(appModule, videoApi));
            searchService = DoubleCheck.provider(SearchServiceFactory.create(appModule, playbackApi));
            privacyPolicyRepository = DoubleCheck.provider(PrivacyPolicyRepositoryFactory.create(appModule, gson, okHttpClient));
            termsOfUseRepository = DoubleCheck.provider(TermsOfUseRepositoryFactory.create(appModule, gson, okHttpClient));
            profileApi = DoubleCheck.provider(ProfileApiFactory.create(appModule, gson, okHttpClient));
        }

        /**
         * The provide* methods are not wrapped in DoubleCheck. Each call builds a new repository
         * around the shared API singleton. For example, injectLibraryMembers makes three fresh
         * repositories per view model.
         */
        public final AppUpdateRepository provideAuthService() {
            return AuthServiceFactory.provideAuthService(module, profileApi.get());
        }

        public final FavoritesRepository provideEpisodeService() {
            return EpisodeServiceFactory.provideEpisodeService(module, brightcoveApi.get());
        }

        public final FranchiseRepository provideFavoritesService() {
            return FavoritesServiceFactory.provideFavoritesService(module, videoApi.get());
        }

        public final ScheduleRepository provideProgressService() {
            return ProgressServiceFactory.provideProgressService(module, videoApi.get());
        }

        public final GuideRepository provideNotificationService() {
            return NotificationServiceFactory.provideNotificationService(module, videoApi.get());
        }

        public final SearchRepository provideShowService() {
            return ShowServiceFactory.provideShowService(module, videoApi.get());
        }

        public final WatchlistRepository provideSubscriptionService() {
            return SubscriptionServiceFactory.provideSubscriptionService(module, brightcoveApi.get());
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
            BaseAndroidInjector.injectMembers(instance, contentRepository.get());
            LoginInjector.injectAuthStore(instance, authStore.get());
            LoginInjector.injectCollectionRepository(instance, categoryService.get());
            LoginInjector.injectStreamRepository(instance, preferencesService.get());
            LoginInjector.injectFranchiseRepository(instance, provideFavoritesService());
            return instance;
        }

        public final InformationFragmentViewModel injectInformationMembers(InformationFragmentViewModel instance) {
            InformationInjector.injectAuthStore(instance, authStore.get());
            InformationInjector.injectContentRepository(instance, contentRepository.get());
            return instance;
        }

        public final ProfileViewModel injectProfileMembers(ProfileViewModel instance) {
            BaseInjector.injectMembers(instance, contentRepository.get());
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
            BaseInjector.injectMembers(instance, contentRepository.get());
            DetailsInjector.injectAuthStore(instance, authStore.get());
            DetailsInjector.injectStreamRepository(instance, preferencesService.get());
            DetailsInjector.injectFavoriteRepository(instance, provideEpisodeService());
            DetailsInjector.injectWatchlistRepository(instance, provideSubscriptionService());
            return instance;
        }

        /**
         * metricsApi is built with its own fixed base URL in AppModule2, unlike the config-driven
         * endpoints.
         */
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
            SettingsInjector.injectAuthStore(instance, authStore.get());
            SettingsInjector.injectAccountRepository(instance, accountRepository.get());
            SettingsInjector.injectSessionManager(instance, sessionManager.get());
            SettingsInjector.injectContentRepository(instance, contentRepository.get());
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
            EpisodeInjector.injectHomeRepository(instance, playbackService.get());
            return instance;
        }

        /**
         * The billing client comes straight from the module without a provider, so each injection
         * creates a new InAppBilling.
         */
        public final SubscribeViewModel injectSignupMembers(SubscribeViewModel instance) {
            BaseAndroidInjector.injectMembers(instance, contentRepository.get());
            SignupInjector.injectAuthStore(instance, authStore.get());
            SignupInjector.injectBillingClient(instance, BillingClientFactory.provideBillingClient(module));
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
        public void injectSplash(SplashViewModel splashViewModel) {
            injectSplashMembers(splashViewModel);
        }

        @Override
        public void injectPrivacyPolicy(PrivacyPolicyFragmentViewModel fragmentViewModel) {
            injectPrivacyPolicyMembers(fragmentViewModel);
        }

        @Override
        public void injectPlayer(PlayerViewModel viewModel) {
            injectPlayerMembers(viewModel);
        }

        @Override
        public void injectEpisode(MyTvViewModel viewModel) {
            injectEpisodeMembers(viewModel);
        }

        @Override
        public void injectCarousel(CarouselViewModel viewModel) {
            injectCarouselMembers(viewModel);
        }

        @Override
        public void injectDetails(HomeViewModel viewModel) {
            injectDetailsMembers(viewModel);
        }

        @Override
        public void injectSettings(SettingsViewModel viewModel) {
            injectSettingsMembers(viewModel);
        }

        @Override
        public void injectFranchise(FranchiseChoiceFragmentViewModel viewModel) {
            injectFranchiseMembers(viewModel);
        }

        @Override
        public void injectLibrary(FranchiseDetailViewModel viewModel) {
            injectLibraryMembers(viewModel);
        }

        @Override
        public void injectInformation(InformationFragmentViewModel viewModel) {
            injectInformationMembers(viewModel);
        }

        @Override
        public void injectHelp(HelpFragmentViewModel viewModel) {
            injectHelpMembers(viewModel);
        }

        @Override
        public void injectCast(BrowseAllViewModel viewModel) {
            injectCastMembers(viewModel);
        }

        @Override
        public void injectSignup(SubscribeViewModel viewModel) {
            injectSignupMembers(viewModel);
        }

        @Override
        public void injectTermsOfUse(TermsOfUseFragmentViewModel viewModel) {
            injectTermsOfUseMembers(viewModel);
        }

        @Override
        public void injectDownloads(LoginPasswordViewModel viewModel) {
            injectDownloadsMembers(viewModel);
        }

        @Override
        public void injectBlocking(BaseBlockingViewModel viewModel) {
            injectBlockingMembers(viewModel);
        }

        @Override
        public void injectMyAccountAuthorized(MyAccountAuthorizedViewModel viewModel) {
            injectMyAccountAuthorizedMembers(viewModel);
        }

        @Override
        public void injectMyAccountLogined(MyAccountLoginedViewModel viewModel) {
            injectMyAccountLoginedMembers(viewModel);
        }

        @Override
        public void injectMyAccountNotLogined(MyAccountNotLoginedViewModel viewModel) {
            injectMyAccountNotLoginedMembers(viewModel);
        }

        @Override
        public void injectLogin(SpotlightViewModel viewModel) {
            injectLoginMembers(viewModel);
        }

        @Override
        public void injectNavigation(SignUpEmailViewModel viewModel) {
            injectNavigationMembers(viewModel);
        }

        @Override
        public void injectSeason(ForgotPasswordViewModel viewModel) {
            injectSeasonMembers(viewModel);
        }

        @Override
        public void injectProfile(ProfileViewModel viewModel) {
            injectProfileMembers(viewModel);
        }

        @Override
        public void injectFavorites(ScheduleViewModel viewModel) {
            injectFavoritesMembers(viewModel);
        }

        @Override
        public void injectPlaylist(PlaylistViewModel viewModel) {
            injectPlaylistMembers(viewModel);
        }

        @Override
        public void injectNotifications(InjectedViewModel viewModel) {
            injectNotificationsMembers(viewModel);
        }

        @Override
        public void injectWatchlist(SignUpPasswordViewModel viewModel) {
            injectWatchlistMembers(viewModel);
        }

        @Override
        public void injectChoice(ChoiceViewModel viewModel) {
            injectChoiceMembers(viewModel);
        }

        /**
         * This method deliberately does nothing, so a CommandViewModel receives no dependencies
         * from this component.
         */
        @Override
        public void injectDebug(CommandViewModel viewModel) {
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

        public Builder setModule(AppModule2 appModule) {
            // A null module fails here, at setModule, rather than later at build().
            this.module = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder() {
        }
    }
}
