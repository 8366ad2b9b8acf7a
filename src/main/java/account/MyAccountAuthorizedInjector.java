/*
 * Static setters that write a search view model, preferences and a localisation repository
 * straight into the fields of a given MyAccountAuthorizedViewModel, one field per method.
 */
package account;

import app.network.SearchViewModel;
import app.network.LocalizationRepository;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.myAccount.MyAccountAuthorizedViewModel;
import storage.Preferences;

/**
 * Sets the injected fields of a MyAccountAuthorizedViewModel.
 */
public final class MyAccountAuthorizedInjector {
  public static void injectSearchViewModel(MyAccountAuthorizedViewModel instance, SearchViewModel value) {
    instance.searchViewModel = value;
  }

  public static void injectSettings(MyAccountAuthorizedViewModel instance, Preferences value) {
    instance.settings = value;
  }

  public static void injectLocalizationRepository(MyAccountAuthorizedViewModel instance, LocalizationRepository value) {
    // The repository is stored in the field named dataLoader, so code that reads it must use that
    // name.
    instance.dataLoader = value;
  }
}
