/*
 * Assigns the four dependencies of PlayerViewModel by writing its fields directly, with one static
 * method per field, so those fields must stay non-private and accept these types. The methods are
 * independent of each other, and none checks its argument, so a null is stored as it is.
 */
package app.player;

import api.AnalyticsService;

import com.ixnevel.torvenor.ui.playback.PlayerViewModel;

import dagger.MembersInjector;

import app.favorites.FranchiseRepository;
import app.favorites.StreamRepository;

import storage.Preferences;

public abstract class PlayerViewModelInjector implements MembersInjector<PlayerViewModel> {
  public static void injectAnalyticsService(PlayerViewModel instance, AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectFranchiseRepository(PlayerViewModel instance, FranchiseRepository franchiseRepository) {
    instance.franchiseRepository = franchiseRepository;
  }

  public static void injectPreferences(PlayerViewModel instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectStreamRepository(PlayerViewModel instance, StreamRepository streamRepository) {
    instance.streamRepository = streamRepository;
  }
}
