/*
 * Sets three fields of a TermsOfUseFragmentViewModel, one per method: settings to the Preferences,
 * dataLoader to the LocalizationRepository, and repository to the TermsOfUseRepository. Each call
 * replaces the earlier value.
 */
package legal;

import app.network.TermsOfUseRepository;
import app.network.LocalizationRepository;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.termsAndPrivacy.TermsOfUseFragmentViewModel;
import storage.Preferences;

/**
 * Sets the injected fields of a TermsOfUseFragmentViewModel.
 */
public final class TermsOfUseInjector {
  public static void injectSettings(TermsOfUseFragmentViewModel instance, Preferences value) {
    instance.settings = value;
  }

  public static void injectLocalizationRepository(TermsOfUseFragmentViewModel instance, LocalizationRepository value) {
    instance.dataLoader = value;
  }

  public static void injectTermsOfUseRepository(TermsOfUseFragmentViewModel instance, TermsOfUseRepository value) {
    instance.repository = value;
  }
}
