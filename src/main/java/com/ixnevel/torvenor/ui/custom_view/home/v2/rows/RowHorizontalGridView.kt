/*
 * Lays out a leanback horizontal row that keeps the focused item near the start edge. On the first
 * layout it trims the start padding by the first child's own padding and sets the end padding to
 * the width left over after whole columns.
 */
package com.ixnevel.torvenor.ui.custom_view.home.v2.rows

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.leanback.widget.HorizontalGridView
import util.DisplayUtils

@SuppressLint("RestrictedApi")
class RowHorizontalGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : HorizontalGridView(context, attrs, defStyle) {

    var paddingApplied = false

    init {
        windowAlignment = WINDOW_ALIGN_BOTH_EDGE
        setWindowAlignmentOffsetPercent(3f)
        focusScrollStrategy = FOCUS_SCROLL_ALIGNED
        setItemAlignmentOffsetPercent(0f)
    }

    // Width left over after fitting as many whole columns as possible
    fun remainderAfterColumns(columnWidth: Int): Int {
        // Left padding is counted on both sides. For example, measuredWidth 1920 and paddingLeft
        // 48 give 1824, and columns of 448 fit four times (1792), leaving 32.
        val width = (measuredWidth - paddingLeft * 2)
        return width - ((width / columnWidth) * columnWidth)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs only once, so later layouts keep the adjusted padding instead of subtracting the
        // child padding again.
        if (paddingApplied) return
        val child: View? = getChildAt(0)
        var padding = 0
        if (child != null) {
            padding = child.paddingStart
        }
        val itemWidth: Int = DisplayUtils.dpToPx(200f, context).toInt()
        setPadding(paddingStart - padding, paddingTop,
            remainderAfterColumns(paddingStart + itemWidth + padding),
            paddingBottom
        )
        paddingApplied = true
    }

}
