package app.keyboard

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the keyboard's rows, one horizontal row of key buttons each. A key reports its focus as
 * its column and row, and a press as its key code and typed text.
 */
class KeyboardAdapter(
    private val context: Context,
    private val listener: KeyboardListener,
    private var rows: List<KeyRow>
) : RecyclerView.Adapter<KeyboardAdapter.RowHolder>() {

    /**
     * The adapter position of the row whose key last took focus; selectKey works on this row.
     */
    private var focusedRow = 0
    private var recyclerView: RecyclerView? = null

    class RowHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    fun updateKeys(rows: List<KeyRow>) {
        this.rows = rows
        /**
         * Every row is bound again, since rows may change in number and length.
         */
        notifyDataSetChanged()
    }

    /** Moves the focus to the key in column [x] of the focused row, or its last key. */
    fun selectKey(x: Int) {
        // Does nothing before the adapter is attached or while the focused row is not laid out.
        val row = recyclerView?.findViewHolderForAdapterPosition(focusedRow) as? RowHolder ?: return
        // An empty row is skipped, since there is no last key to clamp to.
        if (row.row.childCount > 0) row.row.getChildAt(x.coerceAtMost(row.row.childCount - 1)).requestFocus()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.isBaselineAligned = false
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return RowHolder(row)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // A recycled row still holds its earlier buttons, so they are cleared before the keys are
        // added.
        holder.row.removeAllViews()
        rows[position].keys.forEachIndexed { column, key ->
            val button = Button(context)
            // A width of 0 with a weight shares the row's width among its keys by weight.
            button.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, key.weight)
            button.gravity = Gravity.CENTER
            // A key shows the case that it types, not the button style's capitals.
            button.isAllCaps = false
            if (key.iconRes != 0) button.setCompoundDrawablesWithIntrinsicBounds(0, key.iconRes, 0, 0)
            button.text = key.keyLabel
            button.contentDescription = key.keyLabel
            button.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // position is the one captured at bind time; rebinding after updateKeys sets
                    // new listeners.
                    focusedRow = position
                    listener.onKeyFocused(column)
                    listener.onKeyHighlighted(column, position)
                }
            }
            button.setOnClickListener { listener.onKeyPressed(key.keyCode, key.keyOutputText) }
            holder.row.addView(button)
        }
    }
}
