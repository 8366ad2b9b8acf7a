/*
 * Feeds a RecyclerView with poster tiles plus a view-all tile, choosing the tile kind for each
 * item from its id. The adapter builds each PosterViewHolder with itself as both focus and click
 * listener, so tile events come back here as adapter positions. It forwards them to the public
 * listeners, turning a click into the item's id. Lists are either replaced wholesale with
 * setPosters or diffed with updatePosters, and both swap the backing list before the RecyclerView
 * rebinds.
 */
package app.posters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.carousel.MediaSelectListener
import app.util.inflate
import com.torvenor.androidtv.R

/**
 * showTimes is fixed for the adapter's lifetime and handed to every PosterViewHolder, which shows
 * progress and times only when it is true.
 */
class PosterAdapter(
    private val showTimes: Boolean,
):
    RecyclerView.Adapter<ViewHolder>(), PosterClickListener, PosterFocusListener {
    /**
     * This listener and the other nullable listeners below are read when an event happens, so they
     * can be set or replaced at any time; a null listener silently drops the event.
     */
    var viewAllListener: ViewAllClickListener? = null
    private var posters: List<PosterModel> = ArrayList()
    var clickListener: MediaSelectListener? = null
    var focusListener: PosterFocusListener? = null
    /**
     * Read only in onCreateViewHolder, so it has to be set before holders are created; holders
     * built earlier keep the value they were given.
     */
    var keyListener: ((Int) -> Boolean)? = null
    var itemListener: PosterItemListener? = null

    companion object {
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_VIEW_ALL = 1
    }

    /**
     * Inner so it can reach the adapter's focusListener and viewAllListener; focus and clicks are
     * taken from the text view, not from the whole item.
     */
    inner class ViewAllViewHolder(itemView: View) : ViewHolder(itemView) {
        private val viewAllText: TextView = itemView.findViewById(R.id.view_all_text_view)

        init {
            viewAllText.setOnFocusChangeListener { view, hasFocus ->
                handleFocus(itemView, view, hasFocus)
            }
            viewAllText.setOnClickListener { view ->
                handleClick(view)
            }
        }

        private fun handleFocus(itemView: View, v: View, hasFocus: Boolean) {
            // Cancelling first keeps rapid focus moves from stacking animations; the tile then
            // scales to 1.1 over 150 ms while the text holds focus and back to 1.0 otherwise.
            itemView.animate().cancel()
                itemView.animate().setDuration(150).apply {
                    val scale = if (viewAllText.hasFocus()) 1.1f else 1.0f
                    scaleX(scale)
                    scaleY(scale)
                    // A negative position means the holder is no longer bound, so only a gain of
                    // focus on a bound holder is reported.
                    if(hasFocus && bindingAdapterPosition >= 0) {
                        focusListener?.onPosterFocused(bindingAdapterPosition)
                    }
                }
        }

        private fun handleClick(view: View) {
            viewAllListener?.onViewAllClicked(0)
        }

        fun bind(model: ViewAllPoster) {
            viewAllText.text = model.displayedText
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        // Any item whose id is viewAll must be a ViewAllPoster, since the cast here would throw
        // otherwise.
        if(viewType == VIEW_TYPE_VIEW_ALL) {
            val poster = posters[position] as ViewAllPoster
            (viewHolder as ViewAllViewHolder).bind(poster)
        } else {
            val poster = posters[position]
            (viewHolder as PosterViewHolder).bind(poster)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return if(viewType == VIEW_TYPE_VIEW_ALL) {
            ViewAllViewHolder(inflate(R.layout.view_all, viewGroup))
        } else {
            // The adapter is passed twice, first as the focus listener and then as the click
            // listener, matching the holder's parameter order.
            PosterViewHolder(
                inflate(R.layout.grid_poster_v2, viewGroup),
                this,
                this,
                showTimes,
                keyListener
            )
        }
    }

    fun setPosters(posters: List<PosterModel>) {
        this.posters = posters
        this.notifyDataSetChanged()
    }

     fun updatePosters(posters: List<PosterModel>) {
        // The callback holds the old list, so the diff must be computed before posters is
        // replaced; assigning the new list before dispatching makes the binds triggered by the
        // dispatch read the new items.
        val postersDiff = PosterDiffCallback(this.posters, posters)
        val diffResult = DiffUtil.calculateDiff(postersDiff)
        this.posters = posters
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onPosterClicked(position: Int) {
        // The position must be valid for the current list, because it is mapped back to the item
        // whose id is reported.
        clickListener?.onMediaSelected(mediaId = posters[position].id)
    }

    override fun onPosterFocused(position: Int) {
        focusListener?.onPosterFocused(position)
    }

    override fun getItemCount() = posters.size
    override fun getItemViewType(position: Int): Int {
        // The id check decides the layout and holder type, so a view-all tile can sit at any
        // index, not only at the end.
        return if (posters[position].id == "viewAll") VIEW_TYPE_VIEW_ALL else VIEW_TYPE_ITEM
    }
}
