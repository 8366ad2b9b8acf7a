/*
 * Horizontal leanback row that, on its first layout, sets its right padding to the width left over
 * after fitting whole item slots. It also trims its left padding when it holds three children or
 * fewer.
 */
package com.ixnevel.torvenor.ui.custom_view.home.grid.rows;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.HorizontalGridView;

import u5.DisplayUtils;

public class RowHorizontalGridView extends HorizontalGridView {

    public boolean paddingApplied;

    public RowHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final int computeRemainingSpace(int horizontalSpacing) {
        // Left padding is counted twice, as if the right side matched it. For example, a width of
        // 1920, left padding of 100 and spacing of 620 give 1720 / 620 = 2 slots and 1720 - 1240 =
        // 480 remaining. A spacing of zero throws ArithmeticException.
        int extraSpace = getMeasuredWidth() - (getPaddingLeft() * 2);
        int numberOfItemsOnWidth = extraSpace / horizontalSpacing;
        return extraSpace - (numberOfItemsOnWidth * horizontalSpacing);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The flag makes this run once per view, so later changes in size or child count do not
        // recompute the padding.
        if (!paddingApplied) {

            // Each slot is 200 dp converted to pixels plus a 20 px gap. The left padding is added
            // to that before the remainder is computed.
            int horizontalSpacing = (int) DisplayUtils.dpToPx(200.0F, getContext()) + 20;

            int paddingLeftPlusHorizontalSpacing = getPaddingLeft() + horizontalSpacing;
            int spaceRemaining = computeRemainingSpace(paddingLeftPlusHorizontalSpacing);
            // Right padding takes the width left over once whole items fit; with few children the left padding shrinks
            final int maxEleentsPerRow = 3;
            int childCount = getChildCount();
            // With three or fewer children laid out, the left padding shrinks by 20 px. setPadding
            // requests another layout, and the flag keeps this branch from running again.
            int offSetLeft = childCount > maxEleentsPerRow
                    ? getPaddingLeft()
                    : getPaddingLeft() - 20;
            setPadding(offSetLeft, getPaddingTop(), spaceRemaining, getPaddingBottom());
            paddingApplied = true;
        }
    }
}
