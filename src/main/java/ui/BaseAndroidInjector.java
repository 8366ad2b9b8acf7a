package ui;

import app.network.LocalizationRepository;
import app.ui.BaseAndroidViewModel;

/**
 * Sets the injected fields of a BaseAndroidViewModel.
 */
public final class BaseAndroidInjector {
  public static void injectMembers(BaseAndroidViewModel instance, LocalizationRepository value) {
    // The value is stored as given; a null passes straight through to the field.
    instance.localizationRepository = value;
  }
}
