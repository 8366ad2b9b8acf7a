/*
 * A Leanback vertical grid set up so the selected row lines up with the top edge, with no
 * overscroll effect. Pressing up on the first row moves focus to an outside view.
 */
package com.ixnevel.torvenor.ui.custom_view.home.v2

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.VerticalGridView

class HomeView : VerticalGridView {
    var nextFocusUpView: View? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @SuppressLint("RestrictedApi")
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Children may draw outside their own bounds.
        clipChildren = false
        // BOTH_EDGE with a 0 percent window offset and a 0 percent item offset pins the selected
        // item to the top. FOCUS_SCROLL_ALIGNED keeps it aligned while focus moves.
        windowAlignment = VerticalGridView.WINDOW_ALIGN_BOTH_EDGE
        windowAlignmentOffsetPercent = 0f
        focusScrollStrategy = BaseGridView.FOCUS_SCROLL_ALIGNED
        itemAlignmentOffsetPercent = 0f
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    // Moving up from the first row hands focus to nextFocusUpView when one is set
    override fun focusSearch(focused: View, direction: Int): View? {
        return when (direction) {
            View.FOCUS_UP -> {
                // Only row 0 with a target set leaves the grid; every other up press moves within
                // the grid as usual.
                if (selectedPosition == 0 && nextFocusUpView != null) {
                    // Reports the loss of focus first, so the grid updates its focus state before
                    // focus moves to the outside view.
                    onFocusChanged(false, FOCUS_UP, null)
                    nextFocusUpView
                } else {
                    super.focusSearch(focused, direction)
                }
            }
            else -> super.focusSearch(focused, direction)
        }
    }

    /**
     * Every scroll request keeps only x and scrolls to that position.
     */
    override fun scrollTo(x: Int, y: Int) {
        // For example, scrollTo(0, 500) moves to position 0 and drops the 500.
        scrollToPosition(x)
    }

}
