/*
 * Assigns the Navigator dependency to a SettingsFragment's settingsStore field.
 */
package ui.settings;

import navigation.Navigator;


public final class SettingsFragmentMembersInjector {

  public static void injectSettingsStore(SettingsFragment instance, Navigator settingsStore) {
    instance.settingsStore = settingsStore;
  }
}
