package account;

import app.network.LocalizationRepository;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.myAccount.MyAccountNotLoginedViewModel;
import storage.Preferences;

/**
 * Sets the injected fields of a MyAccountNotLoginedViewModel.
 */
public final class MyAccountNotLoginedInjector {
  public static void injectAuthStore(MyAccountNotLoginedViewModel instance, Preferences value) {
    instance.settings = value;
  }

  public static void injectContentRepository(MyAccountNotLoginedViewModel instance, LocalizationRepository value) {
    instance.dataLoader = value;
  }
}
