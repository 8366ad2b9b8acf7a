/*
 * Builds the objects the component hands out: a Gson with custom type adapters, an OkHttpClient
 * with timeouts and interceptors, Retrofit services bound to base URLs from appConfig, and
 * repositories and view models that wrap those services. Each create method constructs a new
 * object on every call, and the module keeps none of them, so any sharing depends on the caller
 * caching results. Dependencies arrive as parameters, so build order is decided outside this
 * class; only context and appConfig are read from the module.
 */
package app.di;

import android.content.Context;

import com.ixnevel.torvenor.data.api.HomeTypeAdapter;
import com.ixnevel.torvenor.data.api.LocalizationTypeAdapter;
import com.ixnevel.torvenor.data.api.StreamPositionListTypeAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import amazon.billing.AmazonBillingClientImpl;
import api.AnalyticsService;
import api.AppUpdateService;
import api.BrightcoveApi;
import api.BrightcoveEdgeApi;
import app.api.CmsApi;
import app.api.ContentService;
import api.RljService;
import app.report.ErrorManager;
import app.home.BrowseAllItems;
import app.platform.PlatformServices;
import app.network.SearchViewModel;
import app.network.LocalizationRepository;
import app.network.PrivacyPolicyRepository;
import app.network.TermsOfUseRepository;
import app.network.ShowSearchViewModel;
import app.billing.BillingClientImpl;
import app.error.ApiLoggingInterceptor;
import localization.Localization;
import billing.iap.IapCatalog;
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
import storage.Preferences;
import app.util.FeatureFlags;
import app.data.SessionManager;

public class DataModule {
    /**
     * The context is used by createSessionManager and by the Amazon billing client.
     */
    public final Context context;
    /**
     * appConfig is not final and is read when each service is created, so replacing it affects
     * only services built afterwards.
     */
    public PlatformServices appConfig;

    public DataModule(Context context, PlatformServices appConfig) {
        this.context = context;
        this.appConfig = appConfig;
    }

    public StreamRepository createStreamRepository(BrightcoveEdgeApi brightcoveEdgeApi, BrightcoveApi brightcoveApi) {
        return new StreamRepository(brightcoveEdgeApi, brightcoveApi);
    }

    public ShowSearchViewModel createShowSearchViewModel(RljService rljService, Preferences preferences) {
        return new ShowSearchViewModel(rljService, preferences);
    }

    public SubscriptionRepository createSubscriptionRepository(RljService rljService, Preferences preferences) {
        return new SubscriptionRepository(rljService);
    }

    public TermsOfUseRepository createTermsOfUseRepository(Gson gson, OkHttpClient okHttpClient) {
        return new TermsOfUseRepository(gson, okHttpClient);
    }

    public WatchlistRepository createWatchlistRepository(BrightcoveApi brightcoveApi) {
        return new WatchlistRepository(brightcoveApi);
    }

    /**
     * Each service gets its own Retrofit instance but shares the Gson and client passed in.
     * Retrofit requires the base URL to end in a slash and throws IllegalArgumentException
     * otherwise.
     */
    public ContentService createContentService(Gson gson, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(appConfig.getEndpoints().getApiBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build()
                .create(ContentService.class);
    }

    /**
     * ContentService, RljService and BrightcoveApi all use the API base URL, so they differ only
     * in the interface Retrofit implements.
     */
    public RljService createRljService(Gson gson, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(appConfig.getEndpoints().getApiBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build()
                .create(RljService.class);
    }

    /**
     * This is the only API that uses the update base URL; the others use the API, CMS, video or
     * metrics URL.
     */
    public AppUpdateService createAppUpdateService(Gson gson, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(appConfig.getEndpoints().getUpdateBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build()
                .create(AppUpdateService.class);
    }

    public AppUpdateRepository createAppUpdateRepository(AppUpdateService appUpdateService) {
        return new AppUpdateRepository(appUpdateService);
    }

    /**
     * Amazon devices get the Amazon client built with the module's context; all other devices get
     * BillingClientImpl with no arguments.
     */
    public app.franchise.repo.StoreBillingClient createBillingClient() {
        return FeatureFlags.isAmazonDevice() ? new AmazonBillingClientImpl(context) : new BillingClientImpl();
    }

    /**
     * AnalyticsService is the only service built against the metrics base URL.
     */
    public AnalyticsService createAnalyticsService(Gson gson, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(appConfig.getEndpoints().getMetricsBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build()
                .create(AnalyticsService.class);
    }

    public HomeRepository createHomeRepository(ContentService contentService) {
        return new HomeRepository(contentService);
    }

    public CountryCodeConfigRepository createCountryCodeConfigRepository(RljService rljService) {
        return new CountryCodeConfigRepository(rljService);
    }

    public FavoritesRepository createFavoritesRepository(BrightcoveApi brightcoveApi) {
        return new FavoritesRepository(brightcoveApi);
    }

    public FranchiseRepository createFranchiseRepository(ContentService contentService) {
        return new FranchiseRepository(contentService);
    }

    /**
     * Each adapter applies wherever this Gson meets the registered type. The stream position
     * adapter is keyed by a specific Type constant, so Gson uses it only for that exact type.
     */
    public Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(BrowseAllItems.class, new HomeTypeAdapter())
                .registerTypeAdapter(Localization.class, new LocalizationTypeAdapter())
                .registerTypeAdapter(IapCatalog.class, IapCatalog.Companion.getDeserializer())
                .registerTypeAdapter(StreamPositionListTypeAdapter.STREAM_POSITION_LIST_TYPE, new StreamPositionListTypeAdapter())
                .create();
    }

    public ScheduleRepository createScheduleRepository(ContentService contentService) {
        return new ScheduleRepository(contentService);
    }

    public CollectionRepository createCollectionRepository(ContentService contentService) {
        return new CollectionRepository(contentService);
    }

    public LocalizationRepository createLocalizationRepository(CmsApi cmsApi, Preferences preferences) {
        return new LocalizationRepository(cmsApi, preferences);
    }

    /**
     * CmsApi is the only service built against the CMS base URL.
     */
    public CmsApi createCmsApi(Gson gson, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(appConfig.getEndpoints().getCmsBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build()
                .create(CmsApi.class);
    }

    public SearchViewModel createSearchViewModel(RljService rljService) {
        return new SearchViewModel(rljService);
    }

    public LoginRepository createLoginRepository(RljService rljService) {
        return new LoginRepository(rljService);
    }

    public OkHttpClient createHttpClient(ErrorManager errorManager) {
        // The client gives up on connecting after 30 seconds and on reading a response after 60
        // seconds.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Request bodies are logged only for stage builds.
        if ("prod".toLowerCase().contains("stage")) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        ApiLoggingInterceptor apiInterceptor = new ApiLoggingInterceptor(errorManager, false, Logger.getGlobal());
        // OkHttp runs application interceptors in the order they are added, so
        // ApiLoggingInterceptor sees each request before the logging interceptor and sees the
        // response after it.
        clientBuilder.addInterceptor(apiInterceptor);
        clientBuilder.addInterceptor(loggingInterceptor);
        return clientBuilder.build();
    }

    /**
     * BrightcoveEdgeApi is the only service built against the video base URL.
     */
    public BrightcoveEdgeApi createBrightcoveEdgeApi(Gson gson, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(appConfig.getEndpoints().getVideoBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build()
                .create(BrightcoveEdgeApi.class);
    }

    /**
     * Preferences is built on the SessionManager, so a session manager must exist before
     * preferences can.
     */
    public Preferences createPreferences(SessionManager sessionManager) {
        return new Preferences(sessionManager);
    }

    public BrightcoveApi createBrightcoveApi(Gson gson, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(appConfig.getEndpoints().getApiBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build()
                .create(BrightcoveApi.class);
    }

    /**
     * The session manager takes the module's context along with the shared Gson.
     */
    public SessionManager createSessionManager(Gson gson) {
        return new SessionManager(context, gson);
    }

    public PrivacyPolicyRepository createPrivacyPolicyRepository(Gson gson, OkHttpClient okHttpClient) {
        return new PrivacyPolicyRepository(gson, okHttpClient);
    }

    public GuideRepository createGuideRepository(ContentService contentService) {
        return new GuideRepository(contentService);
    }

    public SearchRepository createSearchRepository(ContentService contentService) {
        return new SearchRepository(contentService);
    }

    public SignUpRepository createSignUpRepository(RljService rljService) {
        return new SignUpRepository(rljService);
    }
}
