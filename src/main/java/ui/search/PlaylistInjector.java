/*
 * Assigns a PlaylistViewModel's search repository and preferences fields from the values passed,
 * one static method per field.
 */
package ui.search;

import app.favorites.SearchRepository;
import storage.Preferences;

/**
 * Sets the injected fields of a PlaylistViewModel.
 */
public final class PlaylistInjector {
  public static void injectSearchRepository(PlaylistViewModel instance, SearchRepository value) {
    instance.searchRepository = value;
  }

  public static void injectPreferences(PlaylistViewModel instance, Preferences value) {
    instance.preferences = value;
  }
}
