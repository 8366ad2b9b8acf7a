/*
 * Loads the privacy document through its view model from the base URL with "privacy" appended. The
 * result's LiveData goes back to the parent, which displays it.
 */
package legal;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.detail.ItemDetail;
import app.player.data.Resource;

import com.ixnevel.torvenor.ui.settings.menuItemsFragments.termsAndPrivacy.PrivacyPolicyFragmentViewModel;

/**
 * The privacy document of the settings screen.
 */
public class PrivacyPolicyFragment extends LegalDocumentFragment {

    @Override
    protected LiveData<Resource<ItemDetail>> load(String baseUrl) {
        PrivacyPolicyFragmentViewModel viewModel = new ViewModelProvider(this).get(PrivacyPolicyFragmentViewModel.class);
        // The view model follows the view's lifecycle.
        getViewLifecycleOwner().getLifecycle().addObserver(viewModel);
        // Plain concatenation: a base of "b/" gives "b/privacy", so the base needs its own
        // trailing slash.
        viewModel.loadDocument(baseUrl + "privacy");
        return viewModel.getDocument();
    }
}
