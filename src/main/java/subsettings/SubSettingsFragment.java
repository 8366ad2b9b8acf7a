/*
 * Shows the subtitle setting as one button, rebuilt whenever the settings view model's
 * localization changes. The view model comes from the activity, so it is shared with that
 * activity's other fragments. Each press advances the repository's subtitle mode and rewrites the
 * label.
 */
package subsettings;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelProvider;

import app.network.LocalizationRepository;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.ui.playback.SubtitleMode;
import com.ixnevel.torvenor.ui.settings.SettingsViewModel;

import ui.settings.SettingsPage;
import ui.settings.SettingsPageFragment;

/**
 * Playback settings: the subtitle mode, which each press moves on to the next one (off, on,
 * instant replay).
 */
public class SubSettingsFragment extends SettingsPageFragment {

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SettingsViewModel viewModel = new ViewModelProvider(requireActivity()).get(SettingsViewModel.class);
        LocalizationRepository subtitles = viewModel.dataLoader;
        // Each new localization clears the column first, so buttons do not pile up on repeated
        // updates.
        viewModel.getItems().observe(getViewLifecycleOwner(), localization -> {
            LinearLayout column = (LinearLayout) view;
            column.removeAllViews();
            String label = localization.getString(getString(R.string.playback_page_subtitles_key),
                    getString(R.string.playback_page_subtitles_default));
            // A one-slot array lets the click lambda reach its own button, which exists only once
            // button returns.
            AppCompatButton[] button = new AppCompatButton[1];
            button[0] = SettingsPage.button(column, label + ": " + subtitles.getSubtitleMode().getLabel(), () -> {
                SubtitleMode[] modes = SubtitleMode.values();
                // Steps through SubtitleMode's values in declaration order; with n values, the
                // last ordinal n-1 gives n % n = 0 and wraps to the first.
                subtitles.setSubtitleMode(modes[(subtitles.getSubtitleMode().ordinal() + 1) % modes.length]);
                button[0].setText(label + ": " + subtitles.getSubtitleMode().getLabel());
            });
        });
    }
}
