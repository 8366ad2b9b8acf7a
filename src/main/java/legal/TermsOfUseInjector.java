package legal;

import app.network.ShowDetailRepository;
import app.network.SubtitleLanguageViewModel;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.termsAndPrivacy.TermsOfUseFragmentViewModel;
import storage.Preferences;

/**
 * Sets the injected fields of a TermsOfUseFragmentViewModel.
 */
public final class TermsOfUseInjector {
  public static void injectAuthStore(TermsOfUseFragmentViewModel instance, Preferences value) {
    instance.settings = value;
  }

  public static void injectContentRepository(TermsOfUseFragmentViewModel instance, SubtitleLanguageViewModel value) {
    instance.dataLoader = value;
  }

  public static void injectTermsOfUseRepository(TermsOfUseFragmentViewModel instance, ShowDetailRepository value) {
    instance.repository = value;
  }
}
