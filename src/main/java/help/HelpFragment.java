/*
 * Shows a single text view whose text is the help string from the localization that the view model
 * last emitted, or the bundled default when the key is missing.
 */
package help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.help.HelpFragmentViewModel;

/**
 * The help page of the settings screen: its text in the app's language, reloaded on every start.
 */
public class HelpFragment extends BaseFragment {

    private AppCompatTextView text;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole screen is one text view built in code, not inflated from a layout.
        text = new AppCompatTextView(inflater.getContext());
        return text;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HelpFragmentViewModel viewModel = new ViewModelProvider(this).get(HelpFragmentViewModel.class);
        // Tied to the view's lifecycle rather than the fragment's, so the view model follows the
        // view's start and stop.
        getViewLifecycleOwner().getLifecycle().addObserver(viewModel);
        // Each emission replaces the text; localize is given the help key and the default string.
        viewModel.getItems().observe(getViewLifecycleOwner(), localization -> text.setText(localization.localize(
                getString(R.string.settings_page_help_key), getString(R.string.settings_page_help_default))));
    }
}
