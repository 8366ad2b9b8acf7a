package app.di;

import app.detail.DetailFragment;
import app.franchise.FranchiseFragment;
import app.home.HomeFragment;
import app.home.ProfileFragment;
import app.player.PlayerFragment;
import app.search.SearchFragment;
import app.settings.SettingsFragment;
import app.ui.BaseFragment;
import app.watchlist.WatchlistFragment;
import com.ixnevel.torvenor.ui.MainActivity;

/**
 * Member-injection entry points for screens; each method fills that screen's injected fields.
 */
public interface UiInjector
{
    /**
     * Despite its name, this takes a PlayerFragment and sets its resolver rather than any splash
     * screen.
     */
    void injectSplash(PlayerFragment fragment);
    void injectSearch(SearchFragment fragment);
    void injectSettings(SettingsFragment fragment);
    void injectDetail(DetailFragment fragment);
    void injectMain(MainActivity activity);
    void injectProfile(ProfileFragment fragment);
    void injectHome(HomeFragment fragment);
    /**
     * Takes any BaseFragment and sets only its cache config.
     */
    void injectPlayer(BaseFragment fragment);
    void injectWatchlist(WatchlistFragment fragment);
    void injectCategory(FranchiseFragment fragment);
}
