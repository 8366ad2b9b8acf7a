/*
 * Makes a linear RecyclerView layout wrap focus around its ends. Moving back from position 0 lands
 * on the last child, and moving forward from the last child lands on position 0; any other move
 * uses the default search.
 */
package com.ixnevel.torvenor.ui.custom_view.keyboard

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class KeyboardLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    fun findRecyclerLayoutParams(view: View): RecyclerView.LayoutParams {
        var v: View = view
        // Climbs the parents until it reaches the view held directly by the RecyclerView. The
        // focused view must sit inside one, or the cast to View fails at the root.
        while (v.layoutParams !is RecyclerView.LayoutParams) {
            v = v.parent as View
        }
        return v.layoutParams as RecyclerView.LayoutParams
    }

    // Wraps focus around from the first item to the last one and back
    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {

        val focusPosition: Int = findRecyclerLayoutParams(focused).viewLayoutPosition
        // The attached-child count serves as the last position, so wrap targets match positions
        // only when every item is laid out. A null from findViewByPosition lets the normal focus
        // search go ahead.
        val lastChild = childCount - 1

        val clockwise = (direction == View.FOCUS_LEFT && orientation == RecyclerView.HORIZONTAL) ||
                (direction == View.FOCUS_UP && orientation == RecyclerView.VERTICAL)
        val counterClockwise = (direction == View.FOCUS_RIGHT && orientation == RecyclerView.HORIZONTAL)
                || (direction == View.FOCUS_DOWN && orientation == RecyclerView.VERTICAL)

        return when {
            focusPosition == 0 && clockwise -> findViewByPosition(lastChild)
            focusPosition == lastChild && counterClockwise -> findViewByPosition(0)
            else -> super.onInterceptFocusSearch(focused, direction)
        }

    }

}
