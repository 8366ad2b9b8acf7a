/*
 * Assembles the app's object graph by hand. Builder takes a DataModule and an optional
 * ErrorReportingProvider, and build() creates a DataComponentImpl whose constructor wraps each
 * shared service and repository in a DoubleCheck provider. Nothing is built until a provider's
 * get() is first called; after that, that component returns the same instance. View models and the
 * application are filled in through the DataInjector inject overloads. Each overload calls a
 * matching inject*Members method, which pushes the component's instances into the target through
 * per-class injector helpers.
 */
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
import app.browse.BrowseAllInjector;
import app.report.ErrorManager;
import app.report.ErrorFormatter;
import app.report.ErrorReporter;
import app.categories.MyTvInjector;
import app.categories.MyTvViewModel;
import choice.ChoiceInjector;
import com.google.gson.Gson;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.network.SearchViewModel;
import app.network.LocalizationRepository;
import app.network.PrivacyPolicyRepository;
import app.network.TermsOfUseRepository;
import app.network.ShowSearchViewModel;
import app.franchise.FranchiseDetailViewModel;
import app.franchise.FranchiseDetailInjector;
import franchisechoice.FranchiseChoiceInjector;
import help.HelpInjector;
import app.home.HomeInjector;
import app.home.HomeViewModel;
import information.InformationInjector;
import legal.PrivacyPolicyInjector;
import legal.TermsOfUseInjector;
import torvenor.login.ResetPasswordInjector;
import torvenor.login.ResetPasswordViewModel;
import torvenor.login.LoginPasswordInjector;
import torvenor.login.SignInEmailViewModel;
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
import schedule.ScheduleInjector;
import schedule.ScheduleViewModel;
import ui.search.PlaylistInjector;
import ui.search.PlaylistViewModel;
import ui.settings.SettingsInjector;
import app.signup.SignUpEmailViewModel;
import app.signup.SignUpPasswordViewModel;
import app.signup.SubscribeInjector;
import app.signup.SubscribeViewModel;
import app.signup.SignUpPasswordInjector;
import splash.SplashInjector;
import app.spotlight.SpotlightInjector;
import app.spotlight.SpotlightViewModel;
import storage.Preferences;
import ui.BaseAndroidInjector;
import app.ui.BaseInjector;
import app.ui.CommandViewModel;
import app.ui.InjectedViewModel;
import app.ui.InjectedViewModelInjector;
import app.data.SessionManager;

/**
 * Hand-written Dagger-style component: the Builder collects modules, and DataComponentImpl wires the
 * shared providers and performs member injection for each view model.
 */
public final class DataComponent {
    /**
     * Each call returns a separate Builder, so a module or error provider set on one builder never
     * reaches another.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every field is assigned once in initialize() and never reassigned afterwards. Each build()
     * gives its own DataComponentImpl with its own singletons, so two components never share
     * instances.
     */
    public static final class DataComponentImpl implements DataInjector {
        /**
         * appUpdateService is declared first but assigned last in initialize(), so field order
         * here says nothing about build order.
         */
        public Provider<AppUpdateService> appUpdateService;
        /**
         * The same Gson reaches sessionManager and every factory that takes gson, so a type
         * adapter registered in DataModule.createGson applies to all of them.
         */
        public Provider<Gson> gson;
        public Provider<SessionManager> sessionManager;
        public Provider<Preferences> preferences;
        public Provider<ErrorReporter> errorReporter;
        public Provider<ErrorFormatter> errorFormatter;
        public Provider<ErrorManager> errorManager;
        /**
         * One OkHttpClient goes to every Retrofit service created in initialize() and to the
         * privacy and terms repositories, so its timeouts and interceptors apply to all of them.
         */
        public Provider<OkHttpClient> okHttpClient;
        public Provider<CmsApi> cmsApi;
        public Provider<LocalizationRepository> localizationRepository;
        public Provider<RljService> rljService;
        public Provider<LoginRepository> loginRepository;
        public Provider<SubscriptionRepository> subscriptionRepository;
        public Provider<BrightcoveEdgeApi> brightcoveEdgeApi;
        public Provider<BrightcoveApi> brightcoveApi;
        public Provider<StreamRepository> streamRepository;
        public Provider<SearchViewModel> searchViewModel;
        public Provider<ShowSearchViewModel> showSearchViewModel;
        public Provider<ContentService> contentService;
        public Provider<CollectionRepository> collectionRepository;
        public Provider<CountryCodeConfigRepository> countryCodeConfigRepository;
        public Provider<AnalyticsService> analyticsService;
        public Provider<HomeRepository> homeRepository;
        public Provider<SignUpRepository> signUpRepository;
        public Provider<PrivacyPolicyRepository> privacyPolicyRepository;
        public Provider<TermsOfUseRepository> termsOfUseRepository;
        /**
         * Kept because the provide* methods and injectSignupMembers call the module after
         * initialize() has returned; initialize() itself reads only its parameter.
         */
        public final DataModule module;

        /**
         * Only the providers are created here. DoubleCheck defers each factory until its first
         * get(), so the objects themselves are built on first use.
         */
        public DataComponentImpl(DataModule module, ErrorReportingProvider errorReportingProvider) {
            this.module = module;
            initialize(module, errorReportingProvider);
        }

        // Builds every scoped provider in dependency order; DoubleCheck keeps each one a singleton.
        public final void initialize(DataModule dataModule, ErrorReportingProvider errorReportingProvider) {
            // Providers are assigned inside the argument lists, so the inner field is set before
            // the outer factory captures it. gson is set before sessionManager, and sessionManager
            // before preferences. Later lines read these fields, so moving a line above the one that
            // assigns what it uses would hand a null provider to a factory.
            preferences = DoubleCheck.provider(PreferencesFactory.create(dataModule,
                    sessionManager = DoubleCheck.provider(SessionManagerFactory.create(dataModule,
                            gson = DoubleCheck.provider(CreateGsonFactory.create(dataModule))))));
            // errorFormatter is assigned in the innermost call and then passed again as the last
            // argument to the error manager's factory. Both uses get the same DoubleCheck, so the
            // error reporter and the error manager share one error formatter.
            okHttpClient = DoubleCheck.provider(OkHttpFactory.create(dataModule,
                    errorManager = DoubleCheck.provider(ErrorManagerFactory.create(errorReportingProvider,
                            errorReporter = DoubleCheck.provider(ErrorReporterFactory.create(errorReportingProvider,
                                    errorFormatter = DoubleCheck.provider(ErrorFormatterFactory.create(errorReportingProvider)))),
                            errorFormatter))));
            // Worked chain: the first localizationRepository.get() builds cmsApi, which builds
            // gson and okHttpClient. Building okHttpClient builds errorManager, errorReporter and
            // errorFormatter. The same get() also builds preferences, which builds sessionManager,
            // which reuses the already-built gson. Each later get() on any of these returns the
            // cached instance.
            localizationRepository = DoubleCheck.provider(LocalizationRepositoryFactory.create(dataModule,
                    cmsApi = DoubleCheck.provider(CmsApiFactory.create(dataModule, gson, okHttpClient)), preferences));
            // rljService is created here and reused by subscriptionRepository, searchViewModel,
            // showSearchViewModel, countryCodeConfigRepository and signUpRepository. It must stay
            // above those lines.
            loginRepository = DoubleCheck.provider(LoginRepositoryFactory.create(dataModule,
                    rljService = DoubleCheck.provider(RljServiceFactory.create(dataModule, gson, okHttpClient))));
            // subscriptionRepository also takes preferences, so it depends on the preferences
            // chain at the top of initialize() having been assigned.
            subscriptionRepository = DoubleCheck.provider(SubscriptionRepositoryFactory.create(dataModule, rljService, preferences));
            brightcoveEdgeApi = DoubleCheck.provider(BrightcoveEdgeApiFactory.create(dataModule, gson, okHttpClient));
            brightcoveApi = DoubleCheck.provider(BrightcoveApiFactory.create(dataModule, gson, okHttpClient));
            // streamRepository reads both Brightcove providers, so the two assignments above must
            // stay before it.
            streamRepository = DoubleCheck.provider(StreamRepositoryFactory.create(dataModule, brightcoveEdgeApi, brightcoveApi));
            searchViewModel = DoubleCheck.provider(SearchViewModelFactory.create(dataModule, rljService));
            showSearchViewModel = DoubleCheck.provider(ShowSearchViewModelFactory.create(dataModule, rljService, preferences));
            // contentService is first assigned here. homeRepository and the unscoped provide* methods
            // that read contentService depend on this line having run.
            collectionRepository = DoubleCheck.provider(CollectionRepositoryFactory.create(dataModule,
                    contentService = DoubleCheck.provider(ContentServiceFactory.create(dataModule, gson, okHttpClient))));
            countryCodeConfigRepository = DoubleCheck.provider(CountryCodeConfigRepositoryFactory.create(dataModule, rljService));
            // analyticsService has a single consumer: injectPlayerMembers.
            analyticsService = DoubleCheck.provider(AnalyticsServiceFactory.create(dataModule, gson, okHttpClient));
            homeRepository = DoubleCheck.provider(HomeRepositoryFactory.create(dataModule, contentService));
            signUpRepository = DoubleCheck.provider(SignUpRepositoryFactory.create(dataModule, rljService));
            // The privacy and terms repositories take gson and okHttpClient directly instead of a
            // Retrofit service built here.
            privacyPolicyRepository = DoubleCheck.provider(PrivacyPolicyRepositoryFactory.create(dataModule, gson, okHttpClient));
            termsOfUseRepository = DoubleCheck.provider(TermsOfUseRepositoryFactory.create(dataModule, gson, okHttpClient));
            // Nothing inside initialize() reads appUpdateService; only provideAppUpdateRepository
            // does, after construction has finished.
            appUpdateService = DoubleCheck.provider(AppUpdateServiceFactory.create(dataModule, gson, okHttpClient));
        }

        /**
         * Unscoped: no DoubleCheck caches the repository returned here, but the AppUpdateService
         * it receives is the component's singleton. injectBlockingMembers is the only caller.
         */
        public final AppUpdateRepository provideAppUpdateRepository() {
            return AppUpdateRepositoryFactory.provide(module, appUpdateService.get());
        }

        /**
         * Called by injectLibraryMembers and injectEpisodeMembers; each call asks the factory
         * again while passing the one shared brightcoveApi.
         */
        public final FavoritesRepository provideFavoritesRepository() {
            return FavoritesRepositoryFactory.provide(module, brightcoveApi.get());
        }

        /**
         * Used by the library, details and player injections. The contentService it reads is
         * assigned in initialize() alongside collectionRepository.
         */
        public final FranchiseRepository provideFranchiseRepository() {
            return FranchiseRepositoryFactory.provide(module, contentService.get());
        }

        /**
         * Only injectFavoritesMembers calls this; like the other provide* methods, it is not
         * cached here.
         */
        public final ScheduleRepository provideScheduleRepository() {
            return ScheduleRepositoryFactory.create(module, contentService.get());
        }

        /**
         * Only injectCastMembers calls this.
         */
        public final GuideRepository provideGuideRepository() {
            return GuideRepositoryFactory.create(module, contentService.get());
        }

        /**
         * Only injectPlaylistMembers calls this.
         */
        public final SearchRepository provideSearchRepository() {
            return SearchRepositoryFactory.provide(module, contentService.get());
        }

        /**
         * Called by injectLibraryMembers, injectDownloadsMembers and injectEpisodeMembers, each
         * time with the shared brightcoveApi.
         */
        public final WatchlistRepository provideWatchlistRepository() {
            return WatchlistRepositoryFactory.provide(module, brightcoveApi.get());
        }

        /**
         * Only the settings member is injected. preferences.get() returns the same Preferences
         * instance that every view model receives.
         */
        public final AcornApplication injectApplicationMembers(AcornApplication instance) {
            AcornApplication_MembersInjector.injectSettings(instance, preferences.get());
            return instance;
        }

        /**
         * In the inject*Members methods the base-class member (localizationRepository) is injected
         * first and the subclass members after. Each method returns the same instance it was
         * given.
         */
        public final BaseBlockingViewModel injectBlockingMembers(BaseBlockingViewModel instance) {
            // The localization repository is the component's singleton, while the app update
            // repository comes from a new provideAppUpdateRepository() call on each injection.
            BaseInjector.injectMembers(instance, localizationRepository.get());
            BlockingInjector.injectMembers(instance, provideAppUpdateRepository());
            return instance;
        }

        /**
         * ScheduleViewModel gets its schedule repository from the unscoped provider, built on the
         * shared contentService.
         */
        public final ScheduleViewModel injectFavoritesMembers(ScheduleViewModel instance) {
            BaseInjector.injectMembers(instance, localizationRepository.get());
            ScheduleInjector.injectScheduleRepository(instance, provideScheduleRepository());
            return instance;
        }

        /**
         * ChoiceViewModel receives the shared Preferences, the same instance given to the
         * application and most other targets.
         */
        public final ChoiceViewModel injectChoiceMembers(ChoiceViewModel instance) {
            BaseInjector.injectMembers(instance, localizationRepository.get());
            ChoiceInjector.injectMembers(instance, preferences.get());
            return instance;
        }

        /**
         * The loginRepository singleton injected here is the same instance that
         * injectDownloadsMembers gives LoginPasswordViewModel.
         */
        public final ResetPasswordViewModel injectCarouselMembers(ResetPasswordViewModel instance) {
            BaseInjector.injectMembers(instance, localizationRepository.get());
            ResetPasswordInjector.injectLoginRepository(instance, loginRepository.get());
            return instance;
        }

        /**
         * There is no BaseInjector call: this target receives localization only through its own
         * injector, and that is its only member.
         */
        public final FranchiseChoiceFragmentViewModel injectFranchiseMembers(FranchiseChoiceFragmentViewModel instance) {
            FranchiseChoiceInjector.injectLocalizationRepository(instance, localizationRepository.get());
            return instance;
        }

        /**
         * This is the target with the most members, eight in all: localization through
         * BaseInjector, then seven through FranchiseDetailInjector. The favorites, watchlist and
         * franchise repositories come from the unscoped provide* methods; the rest are component
         * singletons.
         */
        public final FranchiseDetailViewModel injectLibraryMembers(FranchiseDetailViewModel instance) {
            BaseInjector.injectMembers(instance, localizationRepository.get());
            FranchiseDetailInjector.injectPreferences(instance, preferences.get());
            FranchiseDetailInjector.injectStreamRepository(instance, streamRepository.get());
            FranchiseDetailInjector.injectFavoriteRepository(instance, provideFavoritesRepository());
            FranchiseDetailInjector.injectWatchlistRepository(instance, provideWatchlistRepository());
            FranchiseDetailInjector.injectFranchiseRepository(instance, provideFranchiseRepository());
            FranchiseDetailInjector.injectSubscriptionRepository(instance, subscriptionRepository.get());
            FranchiseDetailInjector.injectCountryCodeConfigRepository(instance, countryCodeConfigRepository.get());
            return instance;
        }

        /**
         * Settings are injected before localization here, and no base injector is used.
         */
        public final HelpFragmentViewModel injectHelpMembers(HelpFragmentViewModel instance) {
            HelpInjector.injectSettings(instance, preferences.get());
            HelpInjector.injectLocalizationRepository(instance, localizationRepository.get());
            return instance;
        }

        /**
         * The first collectionRepository.get() also builds contentService, gson and okHttpClient
         * if no earlier get() has.
         */
        public final SpotlightViewModel injectLoginMembers(SpotlightViewModel instance) {
            BaseInjector.injectMembers(instance, localizationRepository.get());
            SpotlightInjector.injectCollectionRepository(instance, collectionRepository.get());
            return instance;
        }

        /**
         * Same pattern as the help view model: settings first, then localization, both through the
         * class's own injector.
         */
        public final InformationFragmentViewModel injectInformationMembers(InformationFragmentViewModel instance) {
            InformationInjector.injectSettings(instance, preferences.get());
            InformationInjector.injectLocalizationRepository(instance, localizationRepository.get());
            return instance;
        }

        /**
         * This method uses BaseAndroidInjector rather than BaseInjector for localization, as do
         * the details, player, navigation, watchlist and signup methods.
         */
        public final LoginPasswordViewModel injectDownloadsMembers(LoginPasswordViewModel instance) {
            BaseAndroidInjector.injectMembers(instance, localizationRepository.get());
            LoginPasswordInjector.injectPreferences(instance, preferences.get());
            LoginPasswordInjector.injectLoginRepository(instance, loginRepository.get());
            LoginPasswordInjector.injectSubscriptionRepository(instance, subscriptionRepository.get());
            LoginPasswordInjector.injectStreamRepository(instance, streamRepository.get());
            LoginPasswordInjector.injectWatchlistRepository(instance, provideWatchlistRepository());
            return instance;
        }

        /**
         * SignInEmailViewModel receives only localization; it gets no repository here.
         */
        public final SignInEmailViewModel injectSeasonMembers(SignInEmailViewModel instance) {
            BaseInjector.injectMembers(instance, localizationRepository.get());
            return instance;
        }

        /**
         * InjectedViewModel shares the single streamRepository with the home, player, library,
         * downloads and episode targets.
         */
        public final InjectedViewModel injectNotificationsMembers(InjectedViewModel instance) {
            BaseInjector.injectMembers(instance, localizationRepository.get());
            InjectedViewModelInjector.injectMembers(instance, streamRepository.get());
            return instance;
        }

        /**
         * The searchViewModel singleton given here is the same instance that the settings and
         * splash targets receive, so anything it holds is shared across those screens.
         */
        public final MyAccountAuthorizedViewModel injectMyAccountAuthorizedMembers(MyAccountAuthorizedViewModel instance) {
            MyAccountAuthorizedInjector.injectSearchViewModel(instance, searchViewModel.get());
            MyAccountAuthorizedInjector.injectSettings(instance, preferences.get());
            MyAccountAuthorizedInjector.injectLocalizationRepository(instance, localizationRepository.get());
            return instance;
        }

        public final MyAccountLoginedViewModel injectMyAccountLoginedMembers(MyAccountLoginedViewModel instance) {
            MyAccountLoginedInjector.injectSettings(instance, preferences.get());
            MyAccountLoginedInjector.injectLocalizationRepository(instance, localizationRepository.get());
            return instance;
        }

        public final MyAccountNotLoginedViewModel injectMyAccountNotLoginedMembers(MyAccountNotLoginedViewModel instance) {
            MyAccountNotLoginedInjector.injectSettings(instance, preferences.get());
            MyAccountNotLoginedInjector.injectLocalizationRepository(instance, localizationRepository.get());
            return instance;
        }

        /**
         * HomeViewModel combines the homeRepository singleton with a franchise repository from the
         * unscoped provider.
         */
        public final HomeViewModel injectDetailsMembers(HomeViewModel instance) {
            BaseAndroidInjector.injectMembers(instance, localizationRepository.get());
            HomeInjector.injectPreferences(instance, preferences.get());
            HomeInjector.injectHomeRepository(instance, homeRepository.get());
            HomeInjector.injectStreamRepository(instance, streamRepository.get());
            HomeInjector.injectFranchiseRepository(instance, provideFranchiseRepository());
            return instance;
        }

        /**
         * PlayerViewModel is the only target that receives analyticsService.
         */
        public final PlayerViewModel injectPlayerMembers(PlayerViewModel instance) {
            BaseAndroidInjector.injectMembers(instance, localizationRepository.get());
            PlayerViewModelInjector.injectPreferences(instance, preferences.get());
            PlayerViewModelInjector.injectStreamRepository(instance, streamRepository.get());
            PlayerViewModelInjector.injectFranchiseRepository(instance, provideFranchiseRepository());
            PlayerViewModelInjector.injectAnalyticsService(instance, analyticsService.get());
            return instance;
        }

        /**
         * The privacy policy repository is a component singleton, so every privacy view model
         * injected by this component shares it.
         */
        public final PrivacyPolicyFragmentViewModel injectPrivacyPolicyMembers(PrivacyPolicyFragmentViewModel instance) {
            PrivacyPolicyInjector.injectSettings(instance, preferences.get());
            PrivacyPolicyInjector.injectLocalizationRepository(instance, localizationRepository.get());
            PrivacyPolicyInjector.injectPrivacyPolicyRepository(instance, privacyPolicyRepository.get());
            return instance;
        }

        /**
         * BrowseAllViewModel gets its guide repository from the unscoped provideGuideRepository().
         */
        public final BrowseAllViewModel injectCastMembers(BrowseAllViewModel instance) {
            BaseInjector.injectMembers(instance, localizationRepository.get());
            BrowseAllInjector.injectMembers(instance, provideGuideRepository());
            return instance;
        }

        /**
         * Unlike most methods here, preferences is injected last, after the search repository.
         */
        public final PlaylistViewModel injectPlaylistMembers(PlaylistViewModel instance) {
            BaseInjector.injectMembers(instance, localizationRepository.get());
            PlaylistInjector.injectSearchRepository(instance, provideSearchRepository());
            PlaylistInjector.injectPreferences(instance, preferences.get());
            return instance;
        }

        /**
         * This is the only injection target that receives sessionManager directly; others reach
         * session state through preferences.
         */
        public final SettingsViewModel injectSettingsMembers(SettingsViewModel instance) {
            SettingsInjector.injectPreferences(instance, preferences.get());
            SettingsInjector.injectSearchViewModel(instance, searchViewModel.get());
            SettingsInjector.injectSessionManager(instance, sessionManager.get());
            SettingsInjector.injectLocalizationRepository(instance, localizationRepository.get());
            return instance;
        }

        /**
         * SignUpEmailViewModel receives only localization.
         */
        public final SignUpEmailViewModel injectNavigationMembers(SignUpEmailViewModel instance) {
            BaseAndroidInjector.injectMembers(instance, localizationRepository.get());
            return instance;
        }

        /**
         * SignUpPasswordViewModel is the only target that receives signUpRepository.
         */
        public final SignUpPasswordViewModel injectWatchlistMembers(SignUpPasswordViewModel instance) {
            BaseAndroidInjector.injectMembers(instance, localizationRepository.get());
            SignUpPasswordInjector.injectPreferences(instance, preferences.get());
            SignUpPasswordInjector.injectSignUpRepository(instance, signUpRepository.get());
            return instance;
        }

        /**
         * Splash gets both search view model singletons. The first showSearchViewModel.get() also
         * builds rljService and preferences if nothing has built them yet.
         */
        public final SplashViewModel injectSplashMembers(SplashViewModel instance) {
            SplashInjector.injectSearchViewModel(instance, searchViewModel.get());
            SplashInjector.injectSettings(instance, preferences.get());
            SplashInjector.injectLocalizationRepository(instance, localizationRepository.get());
            SplashInjector.injectShowSearchViewModel(instance, showSearchViewModel.get());
            return instance;
        }

        /**
         * MyTvViewModel mixes the singletons preferences and streamRepository with favorites and
         * watchlist repositories from the unscoped providers.
         */
        public final MyTvViewModel injectEpisodeMembers(MyTvViewModel instance) {
            BaseInjector.injectMembers(instance, localizationRepository.get());
            MyTvInjector.injectPreferences(instance, preferences.get());
            MyTvInjector.injectStreamRepository(instance, streamRepository.get());
            MyTvInjector.injectFavoriteRepository(instance, provideFavoritesRepository());
            MyTvInjector.injectWatchlistRepository(instance, provideWatchlistRepository());
            return instance;
        }

        /**
         * The billing client comes straight from the module without a provider, so each injection
         * creates a new billing client.
         */
        public final SubscribeViewModel injectSignupMembers(SubscribeViewModel instance) {
            BaseAndroidInjector.injectMembers(instance, localizationRepository.get());
            SubscribeInjector.injectPreferences(instance, preferences.get());
            SubscribeInjector.injectBillingClient(instance, module.createBillingClient());
            SubscribeInjector.injectSubscriptionRepository(instance, subscriptionRepository.get());
            // SubscribeViewModel is the only target given errorManager directly; it is the same
            // singleton that the component passed to the OkHttpClient factory.
            SubscribeInjector.injectErrorManager(instance, errorManager.get());
            return instance;
        }

        /**
         * Terms of use follows the privacy pattern: settings, localization, then its repository
         * singleton.
         */
        public final TermsOfUseFragmentViewModel injectTermsOfUseMembers(TermsOfUseFragmentViewModel instance) {
            TermsOfUseInjector.injectSettings(instance, preferences.get());
            TermsOfUseInjector.injectLocalizationRepository(instance, localizationRepository.get());
            TermsOfUseInjector.injectTermsOfUseRepository(instance, termsOfUseRepository.get());
            return instance;
        }

        /**
         * Each inject override discards the returned instance and delegates to an inject*Members
         * method. The method names don't follow the parameter types, so match them by parameter
         * type when editing.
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
        public void inject(ResetPasswordViewModel viewModel) {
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

        /**
         * Overloads are resolved by the argument's compile-time type, so a subclass passed as
         * BaseBlockingViewModel receives only what injectBlockingMembers sets.
         */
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
        public void inject(SignInEmailViewModel viewModel) {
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

        @Override
        public void inject(CommandViewModel viewModel) {
        }

        @Override
        public void injectApplication(AcornApplication app) {
            // The first preferences.get() here builds sessionManager and gson if no view model has
            // been injected yet.
            injectApplicationMembers(app);
        }
    }

    /**
     * Both fields are public, so assigning module directly skips the null check in dataModule();
     * build() still rejects a null module.
     */
    public static final class Builder {
        public DataModule module;
        public ErrorReportingProvider errorReportingProvider;

        /**
         * module is mandatory: checkBuilderRequirement throws if it was never set. errorReportingProvider
         * falls back to a new ErrorReportingProvider when left null.
         */
        public DataInjector build() {
            // Dagger's checkBuilderRequirement throws IllegalStateException when module is null,
            // so no component is created without a module.
            Preconditions.checkBuilderRequirement(module, DataModule.class);
            // The default is written back to the builder, so a second build() on the same Builder
            // reuses this ErrorReportingProvider, although each component still gets its own
            // providers.
            if (errorReportingProvider == null) {
                this.errorReportingProvider = new ErrorReportingProvider();
            }
            return new DataComponentImpl(module, errorReportingProvider);
        }

        public Builder dataModule(DataModule dataModule) {
            // A null module fails here rather than later at build().
            this.module = Preconditions.checkNotNull(dataModule);
            return this;
        }

        public Builder() {
        }
    }
}
