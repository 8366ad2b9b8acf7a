/*
 * Assigns four dependencies to a SplashViewModel's fields, one static method per field, each a
 * plain field write with no checks.
 */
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
  public static void injectSearchViewModel(SplashViewModel instance, SearchViewModel value) {
    instance.searchViewModel = value;
  }

  /**
   * The Preferences value goes into the field named settings.
   */
  public static void injectSettings(SplashViewModel instance, Preferences value) {
    instance.settings = value;
  }

  /**
   * The localization repository goes into the field named dataLoader.
   */
  public static void injectLocalizationRepository(SplashViewModel instance, LocalizationRepository value) {
    instance.dataLoader = value;
  }

  public static void injectShowSearchViewModel(SplashViewModel instance, ShowSearchViewModel value) {
    instance.showSearchViewModel = value;
  }
}
