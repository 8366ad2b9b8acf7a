package legal;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.detail.ItemDetail;
import app.platform.PlatformServices;
import app.player.data.Resource;
import app.ui.BlockingHost;

import ui.settings.SettingsPage;
import ui.settings.SettingsPageFragment;

/**
 * A document fetched from the backend and shown as its title and text; a failed load shows the
 * host's error.
 */
public abstract class LegalDocumentFragment extends SettingsPageFragment {

    /** Starts loading the document from the backend at [baseUrl] and gives its result. */
    protected abstract LiveData<Resource<ItemDetail>> load(String baseUrl);

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses add their path straight onto this URL, so it must end with its separator.
        load(PlatformServices.PlatformServicesHolder.getInstance().getEndpoints().getApiBaseUrl())
                .observe(getViewLifecycleOwner(), resource -> {
            // A null result changes nothing.
            if (resource == null) return;
            ItemDetail document = resource.getData();
            // Every status but SUCCESS, and a success without data, goes to the error.
            if (resource.getStatus() != Resource.ResourceStatus.SUCCESS || document == null) {
                // Only a BlockingHost shows the error. Under any other host the page keeps what it
                // had.
                if (getActivity() instanceof BlockingHost) ((BlockingHost) getActivity()).showError(null);
                return;
            }
            LinearLayout column = (LinearLayout) view;
            // The document replaces the page's lines rather than adding to them.
            column.removeAllViews();
            SettingsPage.text(column, document.getTitle());
            SettingsPage.text(column, document.getBody());
        });
    }
}
