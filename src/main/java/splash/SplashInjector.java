package splash;

import app.network.SearchViewModel;
import app.network.ShowSearchViewModel;
import app.network.LocalizationRepository;
import com.ixnevel.torvenor.ui.splash.SplashViewModel;
import storage.Preferences;

/**
 * Sets the injected fields of a SplashViewModel.
 */
public final class SplashInjector {
  public static void injectAccountRepository(SplashViewModel instance, SearchViewModel value) {
    instance.searchViewModel = value;
  }

  public static void injectAuthStore(SplashViewModel instance, Preferences value) {
    instance.settings = value;
  }

  public static void injectContentRepository(SplashViewModel instance, LocalizationRepository value) {
    instance.dataLoader = value;
  }

  public static void injectWatchHistoryRepository(SplashViewModel instance, ShowSearchViewModel value) {
    instance.showSearchViewModel = value;
  }
}
