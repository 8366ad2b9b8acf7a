/*
 * Builds the guest account page inside the settings frame from a view model scoped to this
 * fragment. Each time the view model emits its localisation, the page's column is rebuilt with a
 * sign-in button and a create-account button. Clicks go to the view model's handlers. The view
 * model's sign-in and create-account events are turned into the host activity's sign-in or sign-up
 * screen.
 */
package account;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BlockingHost;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.myAccount.MyAccountNotLoginedViewModel;

import ui.settings.SettingsPage;
import ui.settings.SettingsPageFragment;

/**
 * The account page of a guest: signing in or creating an account.
 */
public class MyAccountDisabledFragment extends SettingsPageFragment {

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyAccountNotLoginedViewModel viewModel = new ViewModelProvider(this).get(MyAccountNotLoginedViewModel.class);
        // The view model is added as an observer of the view's lifecycle, so it receives that
        // lifecycle's events; this is repeated for each new view.
        getViewLifecycleOwner().getLifecycle().addObserver(viewModel);
        viewModel.getItems().observe(getViewLifecycleOwner(), localization -> {
            LinearLayout column = (LinearLayout) view;
            // Clearing first makes repeated localisation emissions replace the two buttons instead
            // of stacking duplicates.
            column.removeAllViews();
            SettingsPage.button(column, localization.getString(getString(R.string.login_email_page_toolbar_title_key),
                    getString(R.string.login_email_page_toolbar_title_default)), viewModel::onSignInClick);
            SettingsPage.button(column, localization.getString(getString(R.string.sign_up_email_page_toolbar_title_key),
                    getString(R.string.sign_up_email_page_toolbar_title_default)), viewModel::onCreateAccountClick);
        });
        viewModel.getSignInEvent().observe(getViewLifecycleOwner(), nothing -> {
            // The event is ignored when the activity is not a BlockingHost, which includes a
            // detached fragment whose getActivity() is null.
            if (getActivity() instanceof BlockingHost) ((BlockingHost) getActivity()).showSignIn();
        });
        viewModel.getCreateAccountEvent().observe(getViewLifecycleOwner(), nothing -> {
            if (getActivity() instanceof BlockingHost) ((BlockingHost) getActivity()).showSignUp();
        });
    }
}
