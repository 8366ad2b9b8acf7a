/*
 * Sets two fields of an InformationFragmentViewModel: settings to the Preferences and dataLoader
 * to the LocalizationRepository, one method each.
 */
package information;

import app.network.LocalizationRepository;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.information.InformationFragmentViewModel;
import storage.Preferences;

/**
 * Sets the injected fields of a InformationFragmentViewModel.
 */
public final class InformationInjector {
  public static void injectSettings(InformationFragmentViewModel instance, Preferences value) {
    instance.settings = value;
  }

  public static void injectLocalizationRepository(InformationFragmentViewModel instance, LocalizationRepository value) {
    instance.dataLoader = value;
  }
}
