/*
 * Shows a settings screen built for D-pad focus: a vertical list of text items. Moving focus onto
 * an item colors it, records its position in selectedIndex and loads that item's page into a child
 * container. Views are found in onViewCreated. Focus listeners are set there and again in each
 * onResume, and cleared in onPause. Labels come from a Localization delivered by the
 * activity-scoped SettingsViewModel. When focus lands on the menu container itself, it is passed
 * on to the last selected item, and the menu dims once focus leaves the items.
 */
package ui.settings;

import app.ui.BaseFragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.AcornApplication;
import com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar;
import com.ixnevel.torvenor.ui.settings.SettingsViewModel;

import app.util.FeatureFlags;

import account.MyAccountDisabledFragment;
import account.MyAccountFragment;

import environment.EnvironmentOptions;

import help.HelpFragment;

import information.InformationFragment;

import languages.LanguagesFragment;

import legal.PrivacyPolicyFragment;
import legal.TermsOfUseFragment;

import localization.Localization;

import navigation.Navigator;

import subsettings.SubSettingsFragment;

public class SettingsFragment extends BaseFragment {

    /**
     * Set from outside by SettingsFragmentMembersInjector.injectSettingsStore.
     */
    public Navigator settingsStore;

    /**
     * Obtained in onViewCreated from the activity's ViewModelProviders, so every fragment of that
     * activity that asks for this class gets the same instance.
     */
    public SettingsViewModel viewModel;

    /**
     * Container of the items; its focus listener redirects focus to an item, and its alpha shows
     * whether the menu is active.
     */
    public LinearLayout settingsMenu;
    public AppCompatTextView myAccountItem;
    public AppCompatTextView languagesItem;
    public AppCompatTextView settingsItem;
    public AppCompatTextView helpItem;
    public AppCompatTextView informationItem;
    public AppCompatTextView termsItem;
    public AppCompatTextView policyItem;
    public AppCompatTextView environmentItem;
    public TorveNorToolbar toolbar;
    // Menu item that last had focus; focus returns to it when the menu is re-entered.
    public int selectedIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before any view exists, so injected members are ready by
        // onViewCreated.
        AcornApplication.getUiComponent().inject(this);
    }

    @Override
    public void onPause() {
        // Focus listeners are cleared here and set again in onResume, so no page switches happen
        // while the fragment is paused.
        super.onPause();
        clearFocusListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners come back here after onPause removed them. On first display onViewCreated has
        // already set them, so this call just replaces them.
        registerFocusListeners();
    }

    private void onSettingsMenuFocus(View view, boolean b) {
        // Only gaining focus needs a redirect; losing it is ignored.
        if (!b) {
            return;
        }
        // Values 1 to 8 follow the item order from top to bottom; any other value leaves focus on
        // the container.
        switch (selectedIndex) {
            case 1: {
                myAccountItem.requestFocus();
                break;
            }
            case 2: {
                languagesItem.requestFocus();
                break;
            }
            case 3: {
                settingsItem.requestFocus();
                break;
            }
            case 4: {
                helpItem.requestFocus();
                break;
            }
            case 5: {
                informationItem.requestFocus();
                break;
            }
            case 6: {
                termsItem.requestFocus();
                break;
            }
            case 7: {
                policyItem.requestFocus();
                break;
            }
            case 8: {
                environmentItem.requestFocus();
                break;
            }
        }
    }

    private void onMyAccountFocus(View view, boolean b) {
        // A focused item takes the navigationButtonFocused color and an unfocused one goes back to
        // white; every item handler below follows the same pattern.
        myAccountItem.setTextColor(b ? getResources().getColor(R.color.navigationButtonFocused) : Color.WHITE);
        if (b) {
            selectedIndex = 1;
            // The view model's enabled flag picks between the full account page and the disabled
            // one.
            if (viewModel.isEnabled()) {
                showFragment(new MyAccountFragment());
            } else {
                showFragment(new MyAccountDisabledFragment());
            }
        }
        // Runs on both gain and loss. When focus moves between items, the loss dims the menu and
        // the gain that follows restores full alpha.
        updateMenuAlpha(b);
    }

    private void onLanguagesFocus(View view, boolean b) {
        languagesItem.setTextColor(b ? getResources().getColor(R.color.navigationButtonFocused) : Color.WHITE);
        if (b) {
            selectedIndex = 2;
            showFragment(new LanguagesFragment());
        }
        updateMenuAlpha(b);
    }

    private void onSettingsItemFocus(View view, boolean b) {
        settingsItem.setTextColor(b ? getResources().getColor(R.color.navigationButtonFocused) : Color.WHITE);
        if (b) {
            selectedIndex = 3;
            showFragment(new SubSettingsFragment());
        }
        updateMenuAlpha(b);
    }

    private void onHelpFocus(View view, boolean b) {
        helpItem.setTextColor(b ? getResources().getColor(R.color.navigationButtonFocused) : Color.WHITE);
        if (b) {
            selectedIndex = 4;
            showFragment(new HelpFragment());
        }
        updateMenuAlpha(b);
    }

    private void onInformationFocus(View view, boolean b) {
        informationItem.setTextColor(b ? getResources().getColor(R.color.navigationButtonFocused) : Color.WHITE);
        if (b) {
            selectedIndex = 5;
            showFragment(new InformationFragment());
        }
        updateMenuAlpha(b);
    }

    private void onTermsFocus(View view, boolean b) {
        termsItem.setTextColor(b ? getResources().getColor(R.color.navigationButtonFocused) : Color.WHITE);
        if (b) {
            selectedIndex = 6;
            showFragment(new TermsOfUseFragment());
        }
        updateMenuAlpha(b);
    }

    private void onPolicyFocus(View view, boolean b) {
        policyItem.setTextColor(b ? getResources().getColor(R.color.navigationButtonFocused) : Color.WHITE);
        if (b) {
            selectedIndex = 7;
            showFragment(new PrivacyPolicyFragment());
        }
        updateMenuAlpha(b);
    }

    private void onEnvironmentFocus(View view, boolean b) {
        environmentItem.setTextColor(b ? getResources().getColor(R.color.navigationButtonFocused) : Color.WHITE);
        if (b) {
            selectedIndex = 8;
            // The factory may return null. In that case the previous page stays shown, but
            // selectedIndex still becomes 8.
            Fragment fragment = EnvironmentOptions.createPlaceholderFragment();
            if (fragment != null) {
                showFragment(fragment);
            }
        }
        updateMenuAlpha(b);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        settingsMenu = view.findViewById(R.id.settingsMenu);
        myAccountItem = view.findViewById(R.id.myAcornItemTextView);
        languagesItem = view.findViewById(R.id.languagesItemTextView);
        settingsItem = view.findViewById(R.id.settingsItemTextView);
        helpItem = view.findViewById(R.id.helpItemTextView);
        informationItem = view.findViewById(R.id.informationItemTextView);
        termsItem = view.findViewById(R.id.termsItemTextView);
        policyItem = view.findViewById(R.id.policyItemTextView);
        environmentItem = view.findViewById(R.id.environmentItemTextView);
        // This only makes the item visible; its starting visibility comes from the layout.
        if (EnvironmentOptions.isFeatureEnabled()) {
            environmentItem.setVisibility(View.VISIBLE);
        }
        toolbar = view.findViewById(R.id.settings_toolbar);
        // Languages can be hidden here by the flag and again later by the loaded localization.
        if (!FeatureFlags.areLanguagesEnabled()) {
            hideLanguagesItem();
        }
        // Scoped to the activity, so getActivity must be non-null at this point.
        viewModel = ViewModelProviders.of(getActivity()).get(SettingsViewModel.class);
        getLifecycle().addObserver(viewModel);
        // Observed with the view lifecycle owner, so updates stop when the view is destroyed and
        // onSettingsLoaded does not touch released views.
        viewModel.getItems().observe(getViewLifecycleOwner(), localization -> onSettingsLoaded(localization));
        // Focus starts on My Account, matching the initial selectedIndex of 1; its listener is
        // already there, so its page shows.
        registerFocusListeners();
        myAccountItem.requestFocus();
    }

    public void showFragment(Fragment fragment) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        // Finds the current page by the tag that showMenuFragment gives it.
        Fragment currentFragment = getChildFragmentManager().findFragmentByTag("currentMenuItemFragment");
        // Focusing an item whose page class is already shown is skipped. The two account pages are
        // the exception and are replaced even when the same class is showing.
        if (currentFragment != null && fragment.getClass().equals(currentFragment.getClass())
                && !currentFragment.getClass().equals(MyAccountFragment.class)
                && !currentFragment.getClass().equals(MyAccountDisabledFragment.class)) return;
        // runOnUiThread runs the transaction at once when already on the main thread; otherwise it
        // posts it there.
        activity.runOnUiThread(() -> showMenuFragment(fragment));
    }

    private void showMenuFragment(Fragment fragment) {
        // replace removes whatever page is in the menuItemFragment container and adds the new one
        // under the shared tag. commit schedules the transaction instead of running it
        // immediately.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.menuItemFragment, fragment, "currentMenuItemFragment").commit();
    }

    public void hideLanguagesItem() {
        // With the item gone, the focus links are rewired so that the D-pad moves straight between
        // My Account and the subsettings item.
        languagesItem.setVisibility(View.GONE);
        myAccountItem.setNextFocusDownId(settingsItem.getId());
        settingsItem.setNextFocusUpId(myAccountItem.getId());
    }

    public final void onSettingsLoaded(Localization localization) {
        // This can hide languages even when the feature flag allows them; hiding an already hidden
        // item changes nothing.
        if (localization.shouldHideLanguages()) {
            hideLanguagesItem();
        }
        // Labels are set on the UI thread; if the fragment has no activity, the update is dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> bindLabels(localization));
        }
    }

    private void bindLabels(Localization localization) {
        // Each label looks up a localized value by a key string resource, with a default string
        // resource as fallback.
        toolbar.setTitle(localization.getValue(getString(R.string.settings_page_toolbar_title_key)
                , getString(R.string.settings_page_toolbar_title_default)));
        myAccountItem.setText(localization.getValue(getString(R.string.settings_page_my_account_key)
                , getString(R.string.settings_page_my_account_default)));
        languagesItem.setText(localization.getValue(getString(R.string.settings_page_languages_key)
                , getString(R.string.settings_page_languages_default)));
        settingsItem.setText(localization.getValue(getString(R.string.settings_page_subsettings_key)
                , getString(R.string.settings_page_subsettings_default)));
        helpItem.setText(localization.getValue(getString(R.string.settings_page_help_key)
                , getString(R.string.settings_page_help_default)));
        informationItem.setText(localization.getValue(getString(R.string.settings_page_information_key)
                , getString(R.string.settings_page_information_default)));
        termsItem.setText(localization.getValue(getString(R.string.settings_page_terms_of_use_key)
                , getString(R.string.settings_page_terms_of_use_default)));
        policyItem.setText(localization.getValue(getString(R.string.settings_page_privacy_policy_key)
                , getString(R.string.settings_page_privacy_policy_default)));
    }

    /**
     * Needs the view fields found in onViewCreated, which runs before onResume.
     */
    public final void registerFocusListeners() {
        // Each lambda calls the matching handler and replaces any listener set earlier on that
        // view.
        settingsMenu.setOnFocusChangeListener((v, hasFocus) -> onSettingsMenuFocus(v, hasFocus));
        myAccountItem.setOnFocusChangeListener((v, hasFocus) -> onMyAccountFocus(v, hasFocus));
        languagesItem.setOnFocusChangeListener((v, hasFocus) -> onLanguagesFocus(v, hasFocus));
        settingsItem.setOnFocusChangeListener((v, hasFocus) -> onSettingsItemFocus(v, hasFocus));
        helpItem.setOnFocusChangeListener((v, hasFocus) -> onHelpFocus(v, hasFocus));
        informationItem.setOnFocusChangeListener((v, hasFocus) -> onInformationFocus(v, hasFocus));
        termsItem.setOnFocusChangeListener((v, hasFocus) -> onTermsFocus(v, hasFocus));
        policyItem.setOnFocusChangeListener((v, hasFocus) -> onPolicyFocus(v, hasFocus));
        environmentItem.setOnFocusChangeListener((v, hasFocus) -> onEnvironmentFocus(v, hasFocus));
    }

    public final void clearFocusListeners() {
        // Must cover the same nine views as registerFocusListeners, or one listener would stay
        // active while the fragment is paused.
        settingsMenu.setOnFocusChangeListener(null);
        myAccountItem.setOnFocusChangeListener(null);
        languagesItem.setOnFocusChangeListener(null);
        settingsItem.setOnFocusChangeListener(null);
        helpItem.setOnFocusChangeListener(null);
        informationItem.setOnFocusChangeListener(null);
        termsItem.setOnFocusChangeListener(null);
        policyItem.setOnFocusChangeListener(null);
        environmentItem.setOnFocusChangeListener(null);
    }

    public final void updateMenuAlpha(boolean b) {
        if (b) {
            // Full opacity while an item has focus, and 0.4 once focus leaves the items.
            settingsMenu.setAlpha(1);
        } else {
            settingsMenu.setAlpha((float) 0.4);
        }
    }
}
