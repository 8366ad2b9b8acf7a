/*
 * Stores the given LocalizationRepository in the view model's repository field, replacing any
 * earlier value.
 */
package franchisechoice;

import app.network.LocalizationRepository;
import com.ixnevel.torvenor.ui.franchiseChoiseViews.FranchiseChoiceFragmentViewModel;

/**
 * Sets the injected fields of a FranchiseChoiceFragmentViewModel.
 */
public final class FranchiseChoiceInjector {
  public static void injectLocalizationRepository(FranchiseChoiceFragmentViewModel instance, LocalizationRepository value) {
    instance.repository = value;
  }
}
