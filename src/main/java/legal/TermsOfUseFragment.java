/*
 * Loads the terms document through its view model from the base URL with "terms" appended. The
 * result's LiveData goes back to the parent, which displays it.
 */
package legal;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.detail.ItemDetail;
import app.player.data.Resource;

import com.ixnevel.torvenor.ui.settings.menuItemsFragments.termsAndPrivacy.TermsOfUseFragmentViewModel;

/**
 * The terms document of the settings screen.
 */
public class TermsOfUseFragment extends LegalDocumentFragment {

    @Override
    protected LiveData<Resource<ItemDetail>> load(String baseUrl) {
        TermsOfUseFragmentViewModel viewModel = new ViewModelProvider(this).get(TermsOfUseFragmentViewModel.class);
        // The view model follows the view's lifecycle.
        getViewLifecycleOwner().getLifecycle().addObserver(viewModel);
        // Plain concatenation: a base of "b/" gives "b/terms", so the base needs its own trailing
        // slash.
        viewModel.loadDocument(baseUrl + "terms");
        return viewModel.getDocument();
    }
}
