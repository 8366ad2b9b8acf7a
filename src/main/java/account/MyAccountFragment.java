/*
 * Builds the signed-in account page from a view model scoped to this fragment. Whenever the view
 * model emits its localisation, the column is cleared and refilled: the user's name, then the
 * e-mail, membership type and expiry where the view model has them, then a sign-out button.
 * Signing out calls logout on the view model and then asks a BlockingHost activity to show the
 * guest landing.
 */
package account;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BlockingHost;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.myAccount.MyAccountAuthorizedViewModel;

import ui.settings.SettingsPage;
import ui.settings.SettingsPageFragment;

/**
 * The signed-in user's account page: name, e-mail, membership and expiry, and signing out, which
 * leads back to the guest landing.
 */
public class MyAccountFragment extends SettingsPageFragment {

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyAccountAuthorizedViewModel viewModel = new ViewModelProvider(this).get(MyAccountAuthorizedViewModel.class);
        getViewLifecycleOwner().getLifecycle().addObserver(viewModel);
        viewModel.getItems().observe(getViewLifecycleOwner(), localization -> {
            LinearLayout column = (LinearLayout) view;
            column.removeAllViews();
            // The name row is always added; each of the next three rows is skipped when its getter
            // returns null.
            SettingsPage.text(column, viewModel.getUserNameOrEmpty());
            if (viewModel.getEmailOrNull() != null) SettingsPage.text(column, viewModel.getEmailOrNull());
            if (viewModel.getMembershipType() != null) SettingsPage.text(column, viewModel.getMembershipType());
            if (viewModel.getExpirationDateText() != null) SettingsPage.text(column, viewModel.getExpirationDateText());
            SettingsPage.button(column, localization.getString(getString(R.string.settings_page_sign_out_key),
                    getString(R.string.settings_page_sign_out_default)), () -> {
                // logout runs before the screen switch; with an activity that is not a
                // BlockingHost, the call still happens but this page stays shown.
                viewModel.logout();
                if (getActivity() instanceof BlockingHost) ((BlockingHost) getActivity()).showGuestLanding();
            });
        });
    }
}
