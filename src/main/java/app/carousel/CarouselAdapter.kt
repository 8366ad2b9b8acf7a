package app.carousel

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import carousel.CarouselViewHolder
import com.torvenor.androidtv.R
import grid.RowFocusListener
import model.Carousel
import app.rows.CategoryRow
import app.rows.GridRowViewHolder
import app.util.inflate

/**
 * Adapts the carousel and category data to the "Rows" that are displayed
 */
class CarouselAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        MediaSelectListener,
        RowFocusListener,
        ScrollListener
{
    companion object
    {
        val VIEW_TYPE_CAROUSEL = 0
        val VIEW_TYPE_GRID = 1
    }

    /**
     * Whether to show titles under each item
     */
    var showTitles = false
        set(value)
        {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Whether to show a separate carousel row at the top of the page
     */
    var hasHeader = false

    /**
     * The data that represents the remaining category rows on the page
     */
    var categories: List<CategoryRow> = listOf()
        set(value)
        {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The data that represents the carousel row at the top of the page
     */
    var carouselMediaList: List<Carousel.Item> = listOf()
        set(value)
        {
            field = value
            hasHeader = !(value.isEmpty())
            notifyDataSetChanged()
        }

    /**
     * Optional handler for a carousel item press
     */
    var onHeaderClickListener: ((Int) -> Unit)? = null

    /**
     * The carousel holder reports each page it shows through the header listener; this keeps that
     * position.
     */
    fun setRowPositionSetter(setter: (Int) -> Unit) {
        onHeaderClickListener = setter
    }

    /**
     * Optional handler for a long item press
     */
    var onItemLongClickListener: ((Int, Int) -> Boolean)? = null

    /**
     * Optional listener for item selection
     */
    var mediaSelectListener: MediaSelectListener? = null

    /**
     * Optional listener for category and franchise associated with a selected item
     */
    var categoryMediaListener: CategoryMediaListener? = null

    /**
     * Optional listener for the selected row and column
     */
    var scrollListener: ScrollListener? = null

    /**
     * Optional listener for changes to the selected category
     */
    var focusListener: FocusListener? = null

    private var selectedRow = 0
    private var selectedColumn = 0

    private var recyclerView: RecyclerView? = null

    /**
     * Returns the view type for a row.
     */
    override fun getItemViewType(i: Int): Int
    {
        // With a header, position 0 is the carousel and every later position maps to category
        // index minus one.
        return if (hasHeader && i == 0)
        {
            VIEW_TYPE_CAROUSEL
        }
        else
        {
            VIEW_TYPE_GRID
        }
    }

    // One row per category, plus one for the carousel when there is a header.
    override fun getItemCount(): Int
    {
        var count = categories.size

        if (hasHeader)
        {
            count++
        }

        return count
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int)
    {
        // Only the row passed to selectItem gets the stored column; every other row binds at
        // column 0.
        val column = when (i)
        {
            selectedRow ->
            {
                val value = selectedColumn

                /* Clear it after it has been used */
                selectedColumn = 0

                value
            }
            else -> 0
        }

        if (getItemViewType(i) == VIEW_TYPE_CAROUSEL)
        {
            (viewHolder as CarouselViewHolder).bind(carouselMediaList, column)
        }
        else
        {
            // Adapter positions include the header, so position 1 becomes category 0 when a
            // carousel is shown.
            val offset = if (hasHeader) { i - 1 } else { i }
            val categoryGroup = categories[offset]

            (viewHolder as GridRowViewHolder).bind(categoryGroup, column)
            
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder
    {
        // The view type equals the adapter position test here, so type 0 creates the carousel
        // holder only when a header exists.
        return if (hasHeader && i == 0)
        {
            CarouselViewHolder(
                    inflate(R.layout.carousel, viewGroup),
                    this,
                    onHeaderClickListener)
        }
        else
        {
            GridRowViewHolder(
                    inflate(R.layout.grid_row_v2, viewGroup),
                    this,
                    this,
                    this,
                    showTitles, onItemLongClickListener)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView)

        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView)
    {
        super.onDetachedFromRecyclerView(recyclerView)

        this.recyclerView = null
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder)
    {
        // Only carousel holders need releasing; grid holders are recycled as they are.
        if (holder is CarouselViewHolder)
        {
            holder.release()
        }

        super.onViewRecycled(holder)
    }

    /**
     * Returns the ID of the category at the specified row, or the row index if the row has no category
     */
    fun getCategoryId(row: Int): String
    {
        // The row is a category index, not an adapter position, so callers must remove the header
        // offset first.
        return categories[row].category?.id ?: row.toString()
    }

    /**
     * Returns the franchise ID of the item at the specified row and column
     */
    fun getFranchiseId(row: Int, column: Int): String
    {
        return if (row < 0)
        {
            /* A negative row refers to the carousel items */
            carouselMediaList[column].franchiseId
        }
        else
        {
            categories[row].items[column].id
        }
    }

    /**
     * Sets the selected row and column and scrolls the item into view
     */
    fun selectItem(row: Int, column: Int)
    {
        selectedRow = row
        selectedColumn = column

        // With a header, row 0 is the carousel and is left as is; any other row is scrolled to and
        // rebound so the stored column is applied.
        if (hasHeader && row > 0 || !hasHeader)
        {
            /* The carousel does not require scrolling but all other rows do */
            recyclerView?.scrollToPosition(row)
            notifyItemChanged(row)
        }
    }

    /**
     * Notifies the categoryMediaListener when a category and item are selected in the corresponding row
     */
    override fun onItemSelected(row: Int, column: Int)
    {
        scrollListener?.onItemSelected(row, column)

        // Converts the adapter row into a category index; with a header, row 0 gives -1 and
        // getOrNull returns null.
        val categoryRow = if (hasHeader) {row - 1} else {row}
        val category = categories.getOrNull(categoryRow)
        val columnCount = category?.items?.size ?: 0

        // A missing category gives a column count of 0, so every selection outside a category
        // stops here.
        if (column >= columnCount)
        {
            return
        }

        /* Remember the selected column in the row */
        category?.select(column)

        // The column is remembered in the row even when no listener is set.
        val itemListener = categoryMediaListener ?: return

        itemListener.onCategoryMediaSelected(getCategoryId(categoryRow), getFranchiseId(categoryRow, column))
    }

    override fun onRowFocused(row: Int)
    {
        val focusListener = this.focusListener ?: return

        // Row 0 with a header maps to category 0 rather than -1, unlike onItemSelected.
        val categoryRow = if (hasHeader && row > 0) {row - 1} else {row}
        val category = categories.getOrNull(categoryRow) ?: return
        val titleInfo = category.category ?: return

        focusListener.onCategoryFocused(titleInfo.id, titleInfo.name)
    }

    /**
     * Bridges item selection to the [MediaSelectListener] interface
     */
    override fun onMediaSelected(mediaId: String)
    {
        mediaSelectListener?.onMediaSelected(mediaId)
    }
}
