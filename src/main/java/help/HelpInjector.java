/*
 * Sets two fields of a HelpFragmentViewModel: settings to the Preferences and dataLoader to the
 * LocalizationRepository, one method each.
 */
package help;

import app.network.LocalizationRepository;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.help.HelpFragmentViewModel;
import storage.Preferences;

/**
 * Sets the injected fields of a HelpFragmentViewModel.
 */
public final class HelpInjector {
  public static void injectSettings(HelpFragmentViewModel instance, Preferences value) {
    instance.settings = value;
  }

  public static void injectLocalizationRepository(HelpFragmentViewModel instance, LocalizationRepository value) {
    instance.dataLoader = value;
  }
}
