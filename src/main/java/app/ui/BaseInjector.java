package app.ui;

import app.network.SubtitleLanguageViewModel;

/**
 * Sets the injected fields of a BaseViewModel.
 */
public final class BaseInjector {
  public static void injectMembers(BaseViewModel instance, SubtitleLanguageViewModel value) {
    instance.localizationRepository = value;
  }
}
