package legal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import app.detail.ItemDetail;
import app.platform.PlatformServices;
import app.player.data.Resource;
import app.ui.BaseFragment;
import app.ui.BlockingHost;

import com.ixnevel.torvenor.ui.settings.menuItemsFragments.termsAndPrivacy.TermsOfUseFragmentViewModel;

import ui.settings.SettingsPage;

/**
 * The terms document, fetched from the backend and shown as its title and text; a failed load shows the host's error.
 */
public class TermsOfUseFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return SettingsPage.column(inflater.getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TermsOfUseFragmentViewModel viewModel = new ViewModelProvider(this).get(TermsOfUseFragmentViewModel.class);
        getViewLifecycleOwner().getLifecycle().addObserver(viewModel);
        viewModel.getDocument().observe(getViewLifecycleOwner(), resource -> {
            if (resource == null) return;
            ItemDetail document = resource.getData();
            if (resource.getStatus() != Resource.ResourceStatus.SUCCESS || document == null) {
                if (getActivity() instanceof BlockingHost) ((BlockingHost) getActivity()).showError(null);
                return;
            }
            LinearLayout column = (LinearLayout) view;
            column.removeAllViews();
            SettingsPage.text(column, document.getTitle());
            SettingsPage.text(column, document.getBody());
        });
        viewModel.loadDocument(PlatformServices.PlatformServicesHolder.getInstance().getEndpoints().getApiBaseUrl() + "terms");
    }
}
