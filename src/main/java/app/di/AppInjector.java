/*
 * Lists one inject overload for each class that receives dependencies. The only implementation
 * here is AppComponentImpl, which callers get from AppComponent's builder. Java picks the overload
 * from the argument's declared type at compile time. Each call sets fields on the object passed
 * in, mainly a NetworkManager; the LocalizationRepository overload sets nothing.
 */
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
import app.network.LocalizationRepository;

public interface AppInjector
{

    void inject(ShowSearchViewModel viewModel);
    void inject(HomeRepository repository);
    void inject(SignUpRepository repository);
    void inject(CollectionRepository repository);
    void inject(StreamRepository repository);
    void inject(GuideRepository repository);
    void inject(AppUpdateRepository repository);
    void inject(SubscriptionRepository repository);
    void inject(ScheduleRepository repository);
    void inject(LocalizationRepository viewModel);
    void inject(FavoritesRepository repository);
    void inject(LoginRepository repository);
    void inject(SearchViewModel viewModel);
    void inject(SearchRepository repository);
    void inject(FranchiseRepository repository);
    void inject(WatchlistRepository repository);
    void inject(CountryCodeConfigRepository repository);
}
