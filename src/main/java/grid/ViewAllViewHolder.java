/*
 * Builds the "view all" cell, whose text view grows and reports focus when focused. When clicked,
 * it reports a "more" event for position 0 through static handlers.
 */
package grid;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvenor.androidtv.R;

import listener.OnMoreClickListener;

public class ViewAllViewHolder extends RecyclerView.ViewHolder {
    public ViewAllViewHolder(View itemView, OnMoreClickListener moreListener, OnViewAllFocusListener viewAllListener) {
        super(itemView);
        final TextView viewAllTextView = itemView.findViewById(R.id.view_all_text_view);
        viewAllTextView.setOnFocusChangeListener((view, hasFocus) -> {
            onViewAllFocusChanged(viewAllTextView, viewAllListener, view, hasFocus);
        });
        viewAllTextView.setOnClickListener((view) -> {
            onViewAllClicked(moreListener, view);
        });
    }

    public static void onViewAllFocusChanged(TextView viewAllTextView, OnViewAllFocusListener listener, View v, boolean hasFocus) {
        // The text view's own current focus decides the result here; the hasFocus argument is
        // ignored.
        if (viewAllTextView.hasFocus()) {
            if (listener != null) {
                // Listeners are told only when focus is gained; losing focus only resets the
                // scale.
                listener.onViewAllFocused();
            }

            viewAllTextView.setScaleX(1.1F);
            viewAllTextView.setScaleY(1.1F);
        } else {
            viewAllTextView.setScaleX(1.0F);
            viewAllTextView.setScaleY(1.0F);
        }

    }

    public static void onViewAllClicked(OnMoreClickListener listener, View v) {
        if (listener != null) {
            // The reported position is always 0, whichever row the cell is in.
            listener.onMoreClicked(0);
        }

    }
}
