/*
 * Lists each language from the shared settings view model's localization as a button. A tap asks
 * the view model's data loader to change to that language's code.
 */
package languages;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;


import com.ixnevel.torvenor.ui.settings.SettingsViewModel;

import localization.LanguageName;

import ui.settings.SettingsPage;
import ui.settings.SettingsPageFragment;

/**
 * The languages the app offers; choosing one makes it the app's language, the current one marked.
 */
public class LanguagesFragment extends SettingsPageFragment {

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taken from the activity, which creates it in onCreate, so this page shares its state
        // with the rest of the app.
        SettingsViewModel viewModel = new ViewModelProvider(requireActivity()).get(SettingsViewModel.class);
        viewModel.getItems().observe(getViewLifecycleOwner(), localization -> {
            LinearLayout column = (LinearLayout) view;
            // Cleared on each emission, so a change of language rebuilds the list with the mark
            // moved.
            column.removeAllViews();
            for (LanguageName language : localization.getLanguageNames()) {
                // Only an entry whose code equals the current language gets the mark; if no code
                // matches, nothing is marked.
                boolean current = language.getCode().equals(localization.getLanguage());
                SettingsPage.button(column, (current ? "✓ " : "") + language.getName(),
                        () -> viewModel.dataLoader.changeLanguage(language.getCode()));
            }
        });
    }
}
