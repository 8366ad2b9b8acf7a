package ui.settings;

import navigation.SettingsStore;


public final class SettingsFragmentMembersInjector {

  /**
   * Assigns the given fragment's public settingsStore field directly.
   */
  public static void injectSettingsStore(SettingsFragment instance, SettingsStore settingsStore) {
    instance.settingsStore = settingsStore;
  }
}
