package app.franchise;

import navigation.Navigator;

/**
 * Sets the injected fields of a FranchiseFragment.
 */
public final class FranchiseFragmentMembersInjector {
  public static void injectNavigator(FranchiseFragment instance, Navigator value) {
    // The Navigator is stored in uiAdaptersProvider, whose type must accept a Navigator.
    instance.uiAdaptersProvider = value;
  }
}
