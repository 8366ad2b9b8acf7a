package schedule;

import app.favorites.ScheduleRepository;

/**
 * Sets the injected fields of a ScheduleViewModel.
 */
public final class ScheduleInjector {
  /**
   * Writes the field directly, so scheduleRepository must stay visible from this package.
   */
  public static void injectScheduleRepository(ScheduleViewModel instance, ScheduleRepository value) {
    instance.scheduleRepository = value;
  }
}
