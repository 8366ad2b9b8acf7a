/*
 * Static setters that put preferences and a localisation repository into a
 * MyAccountLoginedViewModel; the repository goes into the field named dataLoader.
 */
package account;

import app.network.LocalizationRepository;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.myAccount.MyAccountLoginedViewModel;
import storage.Preferences;

/**
 * Sets the injected fields of a MyAccountLoginedViewModel.
 */
public final class MyAccountLoginedInjector {
  public static void injectSettings(MyAccountLoginedViewModel instance, Preferences value) {
    instance.settings = value;
  }

  public static void injectLocalizationRepository(MyAccountLoginedViewModel instance, LocalizationRepository value) {
    instance.dataLoader = value;
  }
}
