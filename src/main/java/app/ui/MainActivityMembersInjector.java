/*
 * Static setters that place a Navigator and an ErrorManager into a MainActivity's fields; each
 * writes one field and keeps no other state.
 */
package app.ui;

import app.report.ErrorManager;
import com.ixnevel.torvenor.ui.MainActivity;
import navigation.Navigator;

/**
 * Sets the injected fields of a MainActivity.
 */
public final class MainActivityMembersInjector {
  public static void injectNavigator(MainActivity instance, Navigator value) {
    instance.navigator = value;
  }

  public static void injectErrorManager(MainActivity instance, ErrorManager value) {
    instance.errorManager = value;
  }
}
