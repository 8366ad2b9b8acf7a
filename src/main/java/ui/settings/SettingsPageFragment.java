package ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.ui.BaseFragment;

/**
 * A page of the settings screen: a plain column (SettingsPage.column) that the page fills.
 */
public abstract class SettingsPageFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pages cast this view to LinearLayout, so it must stay the column.
        return SettingsPage.column(inflater.getContext());
    }
}
