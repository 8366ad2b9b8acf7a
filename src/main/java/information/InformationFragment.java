/*
 * Rebuilds the page on each localization the view model emits. The page holds a localized heading,
 * then the app's title and version name read from the platform services.
 */
package information;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import app.platform.PlatformServices;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.information.InformationFragmentViewModel;

import ui.settings.SettingsPage;
import ui.settings.SettingsPageFragment;

/**
 * The information page: the app's name and version.
 */
public class InformationFragment extends SettingsPageFragment {

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InformationFragmentViewModel viewModel = new ViewModelProvider(this).get(InformationFragmentViewModel.class);
        // The view model follows the view's lifecycle rather than the fragment's.
        getViewLifecycleOwner().getLifecycle().addObserver(viewModel);
        viewModel.getItems().observe(getViewLifecycleOwner(), localization -> {
            // The page's root must be a LinearLayout, or this cast throws.
            LinearLayout column = (LinearLayout) view;
            // Cleared first, so a later emission replaces the two lines instead of adding more.
            column.removeAllViews();
            PlatformServices services = PlatformServices.PlatformServicesHolder.getInstance();
            SettingsPage.text(column, localization.getString(getString(R.string.settings_page_information_key),
                    getString(R.string.settings_page_information_default)));
            // Title and version are joined by one space; for example, title T and version 1.0 give
            // "T 1.0".
            SettingsPage.text(column, services.getAppInfo().getStrings().getTitle() + " " + services.getAppInfo().getVersionName());
        });
    }
}
