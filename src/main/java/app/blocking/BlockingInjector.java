package app.blocking;

import app.favorites.AppUpdateRepository;
import com.ixnevel.torvenor.ui.blocking.BaseBlockingViewModel;

/**
 * Sets the injected fields of a BaseBlockingViewModel.
 */
public final class BlockingInjector {
  /**
   * Writes the field directly; a null value is stored without a check.
   */
  public static void injectMembers(BaseBlockingViewModel instance, AppUpdateRepository value) {
    instance.appUpdateRepository = value;
  }
}
