package choice;

import com.ixnevel.torvenor.ui.choice.ChoiceViewModel;
import storage.Preferences;

/**
 * Sets the injected fields of a ChoiceViewModel.
 */
public final class ChoiceInjector {
  public static void injectMembers(ChoiceViewModel instance, Preferences value) {
    // The Preferences go into the field named repository.
    instance.repository = value;
  }
}
