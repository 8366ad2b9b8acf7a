package ui.settings;

import app.data.SessionManager;

import com.ixnevel.torvenor.ui.settings.SettingsViewModel;

import storage.Preferences;


import app.network.SearchViewModel;
import app.network.LocalizationRepository;

/**
 * Each method assigns one field of the view model. The field written is given by the body, not the
 * method name: for example, injectTracker sets dataLoader.
 */
public final class SettingsInjector {

  public static void injectSearchViewModel(SettingsViewModel instance, SearchViewModel searchViewModel) {
    instance.repository = searchViewModel;
  }

  public static void injectRepository(SettingsViewModel instance, Preferences useCase) {
    instance.settings = useCase;
  }

  public static void injectTracker(SettingsViewModel instance, LocalizationRepository tracker) {
    instance.dataLoader = tracker;
  }

  public static void injectUseCase(SettingsViewModel instance, SessionManager useCase) {
    instance.userManager = useCase;
  }
}
