/*
 * Shows one poster: its image, a focus scale and border, and optionally a progress bar with
 * current and total time texts. Clicks and focus changes on the poster container are reported to
 * the given listeners with row 0 and the position from l(). bind must run for each item shown,
 * because it resets the focus look and the visibility of the progress views for recycled holders.
 */
package grid;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenor.androidtv.R;

import compat.ContextCompat;
import focus.OnItemFocusListener;
import imageloader.ImageLoader;
import listener.SubtitleMode;

public class PosterViewHolder extends RecyclerView.ViewHolder {
    public final boolean showProgress;
    public final Context context;
    public final RelativeLayout posterContainer;
    public final ProgressBar progressBar;
    public final AppCompatImageView posterImage;
    public final AppCompatTextView currentTimeText;
    public final AppCompatTextView totalTimeText;

    public PosterViewHolder(View itemView, OnItemFocusListener playOnClickListener, SubtitleMode onClickListener, boolean showProgress) {
        super(itemView);
        this.showProgress = showProgress;
        this.context = itemView.getContext();
        this.posterContainer = itemView.findViewById(R.id.poster_container);
        this.progressBar = itemView.findViewById(R.id.poster_progress);
        this.posterImage = itemView.findViewById(R.id.poster_image_view);
        this.currentTimeText = itemView.findViewById(R.id.current_time_text_view);
        this.totalTimeText = itemView.findViewById(R.id.total_time_text_view);
        // A null click listener makes the click do nothing.
        this.posterContainer.setOnClickListener((view) -> {
            this.onPosterClicked(onClickListener, view);
        });
        this.posterContainer.setOnFocusChangeListener((view, isFocused) -> {
            this.onPosterFocusChanged(playOnClickListener, view, isFocused);
        });
    }

    private void onPosterClicked(SubtitleMode listener, View v) {
        if (listener != null) {
            listener.onItemClicked(0, this.l());
        }

    }

    private void onPosterFocusChanged(OnItemFocusListener listener, View v, boolean hasFocus) {
        this.applyFocusScale(hasFocus);
        // The scale is applied on every focus change. Only a gain of focus with a non-negative l()
        // is reported, so losing focus never reaches the listener.
        if (hasFocus && listener != null && this.l() >= 0) {
            listener.onItemFocused(0, this.l());
        }

    }

    public void bind(PosterItem item) {
        // This uses the item's stored focus flag, so a recycled holder drops the scale and border
        // left over from its previous item.
        this.applyFocusScale(item.isFocused());
        // A current time of 0 hides all three progress views, even when showProgress is set.
        if (this.showProgress && item.getCurrentTime() != 0) {
            this.totalTimeText.setText(this.formatTime(item.getTotalTime()));
            this.totalTimeText.setVisibility(View.VISIBLE);
            // The shown current time is capped at the total; for example, current 700 and total
            // 600 shows "10:00".
            this.currentTimeText.setText(this.formatTime(item.getCurrentTime() < item.getTotalTime() ? item.getCurrentTime() : item.getTotalTime()));
            this.currentTimeText.setVisibility(View.VISIBLE);
            this.progressBar.setMax(item.getTotalTime());
            this.progressBar.setProgress(item.getCurrentTime());
            this.progressBar.setVisibility(View.VISIBLE);
        } else {
            this.progressBar.setVisibility(View.GONE);
            this.totalTimeText.setVisibility(View.GONE);
            this.currentTimeText.setVisibility(View.GONE);
        }

        ImageLoader.with(this.context).load(item.getImageUrl()).into(this.posterImage);
    }

    /**
     * Formats whole seconds as minutes and seconds, each padded to two digits. For example, 125
     * gives "02:05", and 3725 gives "62:05", because minutes are not split into hours. Negative
     * input gives an empty string.
     */
    public final String formatTime(int time) {
        if (time < 0) {
            return "";
        } else {
            int minutes = time / 60;
            int seconds = time % 60;
            String mStr = minutes <= 9 ? "0" + minutes : String.valueOf(minutes);
            String sStr = seconds <= 9 ? "0" + seconds : String.valueOf(seconds);
            return mStr + ":" + sStr;
        }
    }

    public final void applyFocusScale(boolean focused) {
        // A focused poster grows by 10% in both directions, and the selected border is swapped in.
        float scale = focused ? 1.1F : 1.0F;
        this.posterContainer.setScaleX(scale);
        this.posterContainer.setScaleY(scale);
        if (focused) {
            this.posterContainer.setBackground(ContextCompat.getDrawable(this.context, R.drawable.grid_item_border_selected));
        } else {
            this.posterContainer.setBackground(ContextCompat.getDrawable(this.context, R.drawable.grid_item_border_unselected));
        }

    }
}
