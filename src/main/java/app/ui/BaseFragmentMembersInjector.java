package app.ui;

import app.report.CacheConfig;

/**
 * Sets the injected fields of a BaseFragment.
 */
public final class BaseFragmentMembersInjector {
  public static void injectCacheConfig(BaseFragment instance, CacheConfig value) {
    instance.errorManager = value;
  }
}
