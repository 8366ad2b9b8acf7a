package app.ui;

import app.report.CacheConfig;
import com.ixnevel.torvenor.ui.MainActivity;
import navigation.Navigator;

/**
 * Sets the injected fields of a MainActivity.
 */
public final class MainActivityMembersInjector {
  public static void injectNavigator(MainActivity instance, Navigator value) {
    instance.navigator = value;
  }

  public static void injectCacheConfig(MainActivity instance, CacheConfig value) {
    instance.errorManager = value;
  }
}
