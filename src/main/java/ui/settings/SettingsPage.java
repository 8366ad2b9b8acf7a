/*
 * Static helpers build a settings page: column makes a vertical LinearLayout, and text and button
 * each create a view with the column's context, append it at the bottom and return it.
 */
package ui.settings;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The plain column that each settings page shows beside the menu: lines of text and buttons.
 */
public final class SettingsPage {
    /**
     * Private, so the class is used only through its static methods.
     */
    private SettingsPage() {
    }

    public static LinearLayout column(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        return column;
    }

    public static AppCompatTextView text(LinearLayout column, CharSequence text) {
        AppCompatTextView view = new AppCompatTextView(column.getContext());
        view.setText(text);
        column.addView(view);
        return view;
    }

    public static AppCompatButton button(LinearLayout column, CharSequence label, Runnable action) {
        AppCompatButton button = new AppCompatButton(column.getContext());
        button.setText(label);
        // The listener ignores which view was clicked and just runs the given action.
        button.setOnClickListener(v -> action.run());
        column.addView(button);
        return button;
    }
}
