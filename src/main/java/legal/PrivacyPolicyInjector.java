/*
 * Sets three fields of a PrivacyPolicyFragmentViewModel, one per method: settings to the
 * Preferences, dataLoader to the LocalizationRepository, and repository to the
 * PrivacyPolicyRepository. Each call replaces the earlier value.
 */
package legal;

import app.network.PrivacyPolicyRepository;
import app.network.LocalizationRepository;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.termsAndPrivacy.PrivacyPolicyFragmentViewModel;
import storage.Preferences;

/**
 * Sets the injected fields of a PrivacyPolicyFragmentViewModel.
 */
public final class PrivacyPolicyInjector {
  public static void injectSettings(PrivacyPolicyFragmentViewModel instance, Preferences value) {
    instance.settings = value;
  }

  public static void injectLocalizationRepository(PrivacyPolicyFragmentViewModel instance, LocalizationRepository value) {
    instance.dataLoader = value;
  }

  public static void injectPrivacyPolicyRepository(PrivacyPolicyFragmentViewModel instance, PrivacyPolicyRepository value) {
    instance.repository = value;
  }
}
