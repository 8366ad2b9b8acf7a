/*
 * Shows one poster tile: the image, loaded with Glide, and, when enabled, a progress bar with
 * watched and total times. Clicks, focus changes and the media play/pause key on the poster
 * container are turned into adapter positions and passed to the listeners given at construction.
 * Focus also scales the tile and swaps its border drawable. Because holders are recycled, bind
 * sets the visibility of the time views on every call.
 */
package app.posters

import android.view.KeyEvent
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.extensions.loadDrawable
import com.bumptech.glide.Glide
import com.torvenor.androidtv.R
import com.ixnevel.torvenor.ui.custom_view.home.v2.posters.PosterView
import kotlin.math.min

class PosterViewHolder(
    itemView: View,
    focusListener: PosterFocusListener?,
    clickListener: PosterClickListener?,
    private val showTimes: Boolean,
    keyListener: ((Int) -> Boolean)?,
) : RecyclerView.ViewHolder(itemView) {
    private val border: View = itemView.findViewById(R.id.border)
    private val posterContainer: PosterView = itemView.findViewById(R.id.poster_container)
    private val posterImage: AppCompatImageView = itemView.findViewById(R.id.poster_image_view)
    private val currentTimeText: AppCompatTextView = itemView.findViewById(R.id.current_time_text_view)
    private val totalTimeText: AppCompatTextView = itemView.findViewById(R.id.total_time_text_view)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.poster_progress)

    private fun handleFocusChange(holder: PosterViewHolder, focusListener: PosterFocusListener?, view: View, hasFocus: Boolean) {
        holder.applyFocusState(hasFocus)
        // A negative position means the holder is unbound; focus is then drawn but not reported.
        if (hasFocus && focusListener != null && holder.bindingAdapterPosition >= 0) {
            focusListener.onPosterFocused(holder.bindingAdapterPosition)
        }
    }

    private fun handleClick(clickListener: PosterClickListener?, holder: PosterViewHolder, view: View) {
        // As with focus, a click on a holder with no position is not reported.
        if (holder.bindingAdapterPosition >= 0) clickListener?.onPosterClicked(holder.bindingAdapterPosition)
    }

    init {
        posterContainer.setOnClickListener { view ->
            handleClick(clickListener, this, view)
        }
        posterContainer.setOnFocusChangeListener{ view, hasFocus ->
            handleFocusChange(this, focusListener, view, hasFocus)
        }
        // Returns true only on a play/pause key-down when keyListener exists and itself returns
        // true; every other key returns false.
        posterContainer.onMediaClickListener = { keyEvent ->
            // media play/pause key pressed
            if (keyEvent?.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && keyEvent.action == KeyEvent.ACTION_DOWN) {
                keyListener?.invoke(bindingAdapterPosition) == true
            } else {
                false
            }
        }
    }

    fun bind(posterModel: PosterModel) {
        // Times show only when showTimes is set and some progress exists, so a currentTime of zero
        // hides them.
        if (showTimes && posterModel.currentTime != 0) {
            totalTimeText.text = formatTime(posterModel.duration)
            // Watched time is clamped to duration for the text: 700 s watched of 600 s shows 10:00
            // of 10:00, while the ProgressBar limits progress to its max itself.
            currentTimeText.text = formatTime(min(posterModel.currentTime, posterModel.duration))
            progressBar.max = posterModel.duration
            progressBar.progress = posterModel.currentTime

            progressBar.isVisible = true
            totalTimeText.isVisible = true
            currentTimeText.isVisible = true
        } else {
            // Hidden explicitly because a recycled holder may still show a previous item's
            // progress.
            progressBar.isVisible = false
            totalTimeText.isVisible = false
            currentTimeText.isVisible = false
        }
        Glide.with(itemView).load(posterModel.imageUrl).into(posterImage)
    }

     /**
      * Negative input gives an empty string. For example, 3725 s splits into 1 h, 2 min and 5 s,
      * giving 01:02:05, while 125 s has no hours field and gives 02:05.
      */
     private fun formatTime(totalSeconds: Int): String {
        if (totalSeconds < 0) {
            return ""
        }
        val hours: Int = totalSeconds / 3600
        val minutes: Int = totalSeconds % 3600 / 60
        val seconds: Int = totalSeconds % 60
        var timeString: String
        if (hours > 0) {
            timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            timeString = String.format("%02d:%02d", minutes, seconds)
        }
        return timeString
    }

    /**
     * Focus scales the whole item to 1.1 and loads the selected border; losing focus restores the
     * scale to 1.0 and the unselected border.
     */
    private fun applyFocusState(hasFocus: Boolean) {
        // Scale the entire view
        itemView.apply {
            scaleX = if (hasFocus) 1.1f else 1.0f
            scaleY = if (hasFocus) 1.1f else 1.0f
        }

        // Change the border background
        border.background =
            if (hasFocus) {
                loadDrawable(R.drawable.grid_item_border_selected_v2, itemView.context)
            }
            else {
                loadDrawable(R.drawable.grid_item_border_unselected_v2, itemView.context)
            }
    }

}
