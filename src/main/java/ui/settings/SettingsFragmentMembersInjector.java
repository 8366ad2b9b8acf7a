package ui.settings;

import navigation.SettingsStore;

import ra.a_2;

public final class SettingsFragmentMembersInjector implements a_2<SettingsFragment> {

  /**
   * Assigns the given fragment's public settingsStore field directly.
   */
  public static void injectSettingsStore(SettingsFragment instance, SettingsStore settingsStore) {
    instance.settingsStore = settingsStore;
  }
}
