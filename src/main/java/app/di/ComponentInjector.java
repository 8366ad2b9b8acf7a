package app.di;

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
import app.network.SearchViewModel;
import app.network.ShowSearchViewModel;
import app.network.SubtitleLanguageViewModel;

/**
 * Member-injection entry points for repositories and view models.
 */
public interface ComponentInjector
{

    /**
     * Every method except injectSubtitleLanguage sets a NetworkManager on its target.
     */
    void injectShowSearch(ShowSearchViewModel viewModel);
    void injectHome(HomeRepository repository);
    void injectSignUp(SignUpRepository repository);
    void injectCollection(CollectionRepository repository);
    void injectStream(StreamRepository repository);
    void injectGuide(GuideRepository repository);
    void injectAppUpdate(AppUpdateRepository repository);
    /**
     * This is the only target that also receives Preferences.
     */
    void injectSubscription(SubscriptionRepository repository);
    void injectSchedule(ScheduleRepository repository);
    /**
     * The implementation leaves this view model untouched, so adding fields here means adding a
     * real injector too.
     */
    void injectSubtitleLanguage(SubtitleLanguageViewModel viewModel);
    void injectFavorites(FavoritesRepository repository);
    void injectLogin(LoginRepository repository);
    /**
     * The method is named injectSearchModel so it does not clash with injectSearch, which takes a
     * SearchRepository.
     */
    void injectSearchModel(SearchViewModel viewModel);
    void injectSearch(SearchRepository repository);
    void injectFranchise(FranchiseRepository repository);
    void injectWatchlist(WatchlistRepository repository);
    void injectCountryCodeConfig(CountryCodeConfigRepository repository);
}
