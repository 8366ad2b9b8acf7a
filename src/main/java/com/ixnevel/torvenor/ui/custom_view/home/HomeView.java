/*
 * Vertical leanback grid for the home screen that owns a GridAdapter and relays poster events from
 * it. Clicks come back through this view, which forwards them to the caller's listener and then
 * looks up the poster's franchise for the franchise listener. Selections go from the adapter
 * straight to the listener given to setOnGridPosterSelectedListener. The view also redirects
 * up-focus from the first row to an outside view and passes scroll positions on to the adapter.
 */
package com.ixnevel.torvenor.ui.custom_view.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.VerticalGridView;

import n4.FeatureViewAllListener;
import n4.FranchiseClickListener;
import n4.GridPosterClickListener;
import p4.GridAdapter;
import p4.GridPosterSelectedListener;

public class HomeView extends VerticalGridView
        implements GridPosterClickListener, GridPosterSelectedListener {

    public GridAdapter gridAdapter;
    public FranchiseClickListener franchiseClickListener;

    public GridPosterClickListener gridPosterClickListener;
    public GridPosterSelectedListener gridPosterSelectedListener;
    public boolean featureCarouselEnabled;
    public View nextFocusUpView;

    public HomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    @SuppressLint("RestrictedApi")
    public final void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        gridAdapter = new GridAdapter(getContext());
        gridAdapter.setOnGridPosterClickListener(this);

        // With a 3 percent window offset and a 0 percent item offset, the top edge of the focused
        // row is aligned near the top of the grid as focus moves.
        setWindowAlignment(WINDOW_ALIGN_BOTH_EDGE);
        setWindowAlignmentOffsetPercent(3.0f);
        setFocusScrollStrategy(BaseGridView.FOCUS_SCROLL_ALIGNED);
        setItemAlignmentOffsetPercent(0f);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setAdapter(gridAdapter);
    }

    public void setOnGridPosterClickListener(GridPosterClickListener listener) {
        gridPosterClickListener = listener;
    }

    /**
     * The adapter receives the caller's listener directly, so its selection events do not pass
     * through this view's onGridPosterSelected.
     */
    public void setOnGridPosterSelectedListener(GridPosterSelectedListener listener) {
        gridPosterSelectedListener = listener;
        gridAdapter.setOnGridPosterSelectedListener(listener);
    }

    public void setFranchiseClickListener(FranchiseClickListener franchiseClickListener) {
        this.franchiseClickListener = franchiseClickListener;
    }

    public void setFeaturePosterProgressEnabled(boolean progressEnabled) {
        gridAdapter.setPosterProgressEnabled(progressEnabled);
    }

    public void setFeatureViewAllEnabled(FeatureViewAllListener featureViewAllEnabled) {
        gridAdapter.setViewAllListener(featureViewAllEnabled);
    }

    public void setFeatureCarouselEnabled(boolean enabled) {
        this.featureCarouselEnabled = enabled;
    }

    @Override
    public void onGridPosterSelected(int availableData, int dataSize) {
        if (gridPosterSelectedListener != null)
            gridPosterSelectedListener.onGridPosterSelected(availableData, dataSize);
    }

    @Override
    public void onGridPosterClicked(int rowIndex, int posterIdIndex) {
        // A negative row index is not forwarded to the click listener, but the franchise lookup
        // below still runs with it.
        if (gridPosterClickListener != null && rowIndex >= 0) {
            gridPosterClickListener.onGridPosterClicked(rowIndex, posterIdIndex);
        }
        String franchise = gridAdapter.getFranchise(rowIndex, posterIdIndex);
        notifyFranchise(franchise);
    }

    public void notifyFranchise(String rowLabel) {
        // The label must be non-null. An empty label is not reported.
        if (franchiseClickListener != null && !rowLabel.isEmpty())
            franchiseClickListener.onFranchiseClick(rowLabel);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Pressing up on the first row hands focus to nextFocusUpView, after telling the grid
        // through onFocusChanged that it is losing focus.
        if (direction == FOCUS_UP && getSelectedPosition() == 0 && nextFocusUpView != null) {
            onFocusChanged(false, FOCUS_UP, null);
            return nextFocusUpView;
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    public void scrollTo(int x, int y) {
        // When the feature carousel is enabled, w1 gets x shifted by one, so 4 becomes 5. The
        // adapter still receives the unshifted x and y.
        w1(featureCarouselEnabled ? x + 1 : x);
        gridAdapter.onScrollTo(x, y);
    }

    /**
     * Sets the next focus for the first row.
     *
     * @param nextFocusUpView View to set for focus up.
     */
    public void setNextFocusUpView(View nextFocusUpView) {
        this.nextFocusUpView = nextFocusUpView;
    }
}
