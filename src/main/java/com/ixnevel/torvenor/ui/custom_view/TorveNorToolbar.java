/*
 * Custom TV toolbar that inflates a layout holding a title text and a horizontal RecyclerView of
 * buttons, each pairing a label with a Runnable. initView runs in the constructor and looks up
 * both child views that setTitle and setButtons use. When the button list itself gains focus,
 * focus is forwarded to its first button. Each button view swaps its text color and underline as
 * its own focus changes, and a click runs the Runnable of the item at that position.
 */
package com.ixnevel.torvenor.ui.custom_view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenor.androidtv.R;

import java.util.List;

import u5.ItemAdapter;

public class TorveNorToolbar extends FrameLayout {

    public TorveNorToolbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet, 0);
    }

    public AppCompatTextView titleView;
    public RecyclerView buttonsRecyclerView;

    public final void initView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // Inflating with this as the root attaches the layout's views to this FrameLayout, which
        // the findViewById calls below depend on.
        inflate(context, R.layout.tv_toolbar, this);

        // The container itself takes no focus, so D-pad focus goes to the views inside it.
        setFocusable(false);
        setFocusableInTouchMode(false);

        titleView = findViewById(R.id.titleTextView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        buttonsRecyclerView = findViewById(R.id.buttonsRecyclerView);
        buttonsRecyclerView.setLayoutManager(layoutManager);
        // The listener captures this layout manager instance. Replacing the RecyclerView's layout
        // manager later would leave it looking up children in the old one.
        buttonsRecyclerView.setOnFocusChangeListener((v, hasFocus) -> requestFirstChildFocus(layoutManager, v, hasFocus));
    }

    public static void requestFirstChildFocus(LinearLayoutManager layoutManager, View view, boolean hasFocus) {
        // findViewByPosition(0) returns null when no child is laid out, so the focus request is skipped.
        View firstChild = layoutManager.findViewByPosition(0);
        if (hasFocus && firstChild != null) {
            firstChild.requestFocus();
        }
    }

    public void setTitle(String title) {
        // A null title hides the view, while an empty string keeps it visible with no text.
        titleView.setVisibility(title == null ? GONE : VISIBLE);
        titleView.setText(title);
    }

    public void setButtons(List<ToolbarButton> buttons) {
        if (buttons != null) {
            NavigationButtonAdapter adapter = new NavigationButtonAdapter(buttons);
            buttonsRecyclerView.setAdapter(adapter);
            // Focusability turned off by a null list is turned back on here.
            buttonsRecyclerView.setFocusable(true);
            buttonsRecyclerView.setFocusableInTouchMode(true);
            buttonsRecyclerView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the list's space in the layout. The previous adapter stays attached
            // while the list is hidden.
            buttonsRecyclerView.setVisibility(INVISIBLE);
            buttonsRecyclerView.setFocusable(false);
            buttonsRecyclerView.setFocusableInTouchMode(false);
        }
    }

    /**
     * Immutable pair of a button label and the Runnable to run when that button is clicked.
     */
    public static class ToolbarButton {

        public final String label;
        public final Runnable action;

        public ToolbarButton(String label, Runnable action) {
            this.label = label;
            this.action = action;
        }

        public static String getLabel(ToolbarButton button) {
            return button.label;
        }

        public Runnable getAction() {
            return action;
        }
    }

    public static class NavigationButtonAdapter extends ItemAdapter<ToolbarButton> {

        public NavigationButtonAdapter(List<ToolbarButton> items) {
            super(items);
        }

        @Override
        public ItemAdapter.ItemViewHolder<ToolbarButton> onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ButtonViewHolder(inflateItem(parent, R.layout.navigation_button));
        }
    }

    public static class ButtonViewHolder extends ItemAdapter.ItemViewHolder<ToolbarButton> {
        public final AppCompatButton navigationButton;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            View underlineView = itemView.findViewById(R.id.underline_view);
            navigationButton = itemView.findViewById(R.id.navigation_button);
            navigationButton.setOnFocusChangeListener((view, hasFocus) -> updateFocusState(underlineView, view, hasFocus));
        }

        @Override
        public void onBindViewHolder(List<ToolbarButton> items, int position) {
            navigationButton.setText(ToolbarButton.getLabel(items.get(position)));
            // The listener captures the list and position at bind time and is replaced on every
            // bind, so a recycled holder runs the action of the item it now shows.
            navigationButton.setOnClickListener(view -> onButtonClick(items, position, view));
        }

        public static void onButtonClick(List<ToolbarButton> items, int position, View view) {
            items.get(position).getAction().run();
        }

        private void updateFocusState(View underlineView, View button, boolean hasFocus) {
            // A focused button takes the navigationButtonFocused color and shows the underline. An
            // unfocused one returns to white, with the underline hidden but still taking space.
            navigationButton.setTextColor(hasFocus ? navigationButton.getResources().getColor(R.color.navigationButtonFocused) : Color.WHITE);
            underlineView.setVisibility(hasFocus ? VISIBLE : INVISIBLE);
        }
    }

}
