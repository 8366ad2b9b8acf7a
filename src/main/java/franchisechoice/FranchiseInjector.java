package franchisechoice;

import app.network.SubtitleLanguageViewModel;
import com.ixnevel.torvenor.ui.franchiseChoiseViews.FranchiseChoiceFragmentViewModel;

/**
 * Sets the injected fields of a FranchiseChoiceFragmentViewModel.
 */
public final class FranchiseInjector {
  public static void injectContentRepository(FranchiseChoiceFragmentViewModel instance, SubtitleLanguageViewModel value) {
    instance.repository = value;
  }
}
