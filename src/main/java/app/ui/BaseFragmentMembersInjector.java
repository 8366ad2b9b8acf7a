package app.ui;

import app.report.ErrorManager;

/**
 * Sets the injected fields of a BaseFragment.
 */
public final class BaseFragmentMembersInjector {
  public static void injectErrorManager(BaseFragment instance, ErrorManager value) {
    // Assigns the field directly; the value is not checked for null.
    instance.errorManager = value;
  }
}
