package ui;

import app.network.SubtitleLanguageViewModel;
import app.ui.BaseAndroidViewModel;

/**
 * Sets the injected fields of a BaseAndroidViewModel.
 */
public final class BaseAndroidInjector {
  public static void injectMembers(BaseAndroidViewModel instance, SubtitleLanguageViewModel value) {
    instance.localizationRepository = value;
  }
}
