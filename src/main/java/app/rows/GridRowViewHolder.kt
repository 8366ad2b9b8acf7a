/*
 * Binds one CategoryRow to a titled horizontal grid whose PosterAdapter is built once per holder
 * and refilled on each bind. The listeners set in init read bindingAdapterPosition when they fire,
 * so a recycled holder reports the row it currently shows.
 */
package app.rows

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.carousel.MediaSelectListener
import app.carousel.ScrollListener
import app.posters.PosterAdapter
import app.posters.PosterFocusListener
import app.posters.ViewAllClickListener
import com.ixnevel.torvenor.ui.custom_view.home.v2.rows.RowHorizontalGridView
import com.torvenor.androidtv.R
import grid.RowFocusListener

/**
 * A titled row of posters. Focus reports the row and column, a poster click its id, the "view
 * all" entry the row, and the play/pause key the row and column to [onItemLongClick].
 */
class GridRowViewHolder(
    itemView: View,
    mediaSelectListener: MediaSelectListener,
    private val rowFocusListener: RowFocusListener,
    private val scrollListener: ScrollListener,
    showTitles: Boolean,
    private val onItemLongClick: ((Int, Int) -> Boolean)?
) : RecyclerView.ViewHolder(itemView) {
    private val title: AppCompatTextView = itemView.findViewById(R.id.row_title)
    private val grid: RowHorizontalGridView = itemView.findViewById(R.id.row_grid)
    private val adapter = PosterAdapter(false)

    init {
        adapter.clickListener = mediaSelectListener
        adapter.focusListener = object : PosterFocusListener {
            override fun onPosterFocused(position: Int) = scrollListener.onItemSelected(bindingAdapterPosition, position)
        }
        adapter.viewAllListener = object : ViewAllClickListener {
            override fun onViewAllClicked(position: Int) = rowFocusListener.onRowFocused(bindingAdapterPosition)
        }
        // Returns true only when a handler exists and itself returns true; with no handler the key
        // is left unhandled.
        adapter.keyListener = { column -> onItemLongClick?.invoke(bindingAdapterPosition, column) == true }
        grid.adapter = adapter
    }

    fun bind(row: CategoryRow, column: Int) {
        title.text = row.title
        adapter.setPosters(row.items)
        // A column above 0 overrides the row's stored one: bind(row, 3) selects 3, while bind(row,
        // 0) with selectedPosition 5 selects 5.
        grid.selectedPosition = if (column > 0) column else row.selectedPosition
    }
}
