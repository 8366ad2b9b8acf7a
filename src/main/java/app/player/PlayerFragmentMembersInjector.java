package app.player;

import dagger.MembersInjector;

import app.report.ErrorManager;

/**
 * Sets PlayerFragment.errorManager directly, so the field must stay non-private and be a type that
 * accepts a ErrorManager.
 */
public abstract class PlayerFragmentMembersInjector implements MembersInjector<PlayerFragment> {
  /**
   * Static, so it is called without any instance of this abstract class.
   */
  public static void injectErrorManager(PlayerFragment instance,
      ErrorManager errorManager) {
    instance.errorManager = errorManager;
  }
}
