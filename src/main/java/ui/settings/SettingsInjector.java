/*
 * Static setters that fill a SettingsViewModel's dependencies by writing straight to its fields.
 * The field names differ from the parameter types: for example, a SearchViewModel goes into
 * repository, Preferences into settings, and a LocalizationRepository into dataLoader.
 */
package ui.settings;

import app.data.SessionManager;

import com.ixnevel.torvenor.ui.settings.SettingsViewModel;

import storage.Preferences;


import app.network.SearchViewModel;
import app.network.LocalizationRepository;

/**
 * Each method assigns one field of the view model, named by the type it takes.
 */
public final class SettingsInjector {

  public static void injectSearchViewModel(SettingsViewModel instance, SearchViewModel searchViewModel) {
    instance.repository = searchViewModel;
  }

  public static void injectPreferences(SettingsViewModel instance, Preferences preferences) {
    instance.settings = preferences;
  }

  public static void injectLocalizationRepository(SettingsViewModel instance, LocalizationRepository localizationRepository) {
    instance.dataLoader = localizationRepository;
  }

  public static void injectSessionManager(SettingsViewModel instance, SessionManager sessionManager) {
    instance.userManager = sessionManager;
  }
}
