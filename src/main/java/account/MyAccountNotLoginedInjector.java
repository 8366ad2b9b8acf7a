/*
 * Static setters that put preferences and a localisation repository into a
 * MyAccountNotLoginedViewModel; the repository goes into the field named dataLoader, not a field
 * named after it.
 */
package account;

import app.network.LocalizationRepository;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.myAccount.MyAccountNotLoginedViewModel;
import storage.Preferences;

/**
 * Sets the injected fields of a MyAccountNotLoginedViewModel.
 */
public final class MyAccountNotLoginedInjector {
  public static void injectSettings(MyAccountNotLoginedViewModel instance, Preferences value) {
    instance.settings = value;
  }

  public static void injectLocalizationRepository(MyAccountNotLoginedViewModel instance, LocalizationRepository value) {
    instance.dataLoader = value;
  }
}
