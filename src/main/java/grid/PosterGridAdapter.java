/*
 * Feeds a RecyclerView with poster cells and, when showViewAll is set and there are enough
 * posters, one trailing "view all" cell. The adapter passes itself to every holder as that
 * holder's click, focus and "more" listener. It then forwards each event to the matching listener
 * set from outside, and drops the event if that listener is null. Items are replaced as a whole
 * through setItems. Cell count and view type both come from the item list's size, so the list must
 * not change without going through the adapter.
 */
package grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvenor.androidtv.R;

import java.util.ArrayList;
import java.util.List;

import focus.OnItemFocusListener;
import listener.OnMoreClickListener;
import listener.SubtitleMode;

public class PosterGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnMoreClickListener, SubtitleMode, OnItemFocusListener, OnViewAllFocusListener {
    public final Context context;
    public final boolean showViewAll;
    public final boolean showProgress;
    public List<PosterItem> items;
    public OnItemFocusListener focusListener;
    public SubtitleMode clickListener;
    public OnMoreClickListener moreListener;
    public OnViewAllFocusListener viewAllListener;

    public PosterGridAdapter(Context context, boolean showViewAll, boolean showProgress) {
        this.items = new ArrayList<>();
        this.context = context;
        this.showViewAll = showViewAll;
        this.showProgress = showProgress;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view-all cell sits at position items.size(), so it is skipped here; calling
        // items.get there would go past the end of the list.
        if (!this.showViewAll || this.getItemViewType(position) != 1) {
            ((PosterViewHolder)holder).bind(this.items.get(position));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This checks showViewAll again because, when it is false, getItemViewType returns the
        // list size as the type, and that size could itself be 1.
        if (viewType == 1 && this.showViewAll) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.view_all, parent, false);
            // The adapter serves as both the "more" listener and the view-all focus listener of
            // the view-all holder.
            return new ViewAllViewHolder(view, this, this);
        } else {
            View view = LayoutInflater.from(this.context).inflate(R.layout.grid_poster, parent, false);
            // The adapter serves as the focus listener and the click listener, in that order,
            // matching the holder's constructor.
            return new PosterViewHolder(view, this, this, this.showProgress);
        }
    }

    public void setClickListener(SubtitleMode listener) {
        this.clickListener = listener;
    }

    public void setFocusListener(OnItemFocusListener listener) {
        this.focusListener = listener;
    }

    public void setMoreListener(OnMoreClickListener listener) {
        this.moreListener = listener;
    }

    public void setViewAllListener(OnViewAllFocusListener listener) {
        this.viewAllListener = listener;
    }

    public void setItems(List<PosterItem> items) {
        // The given list is kept by reference rather than copied.
        this.items = items;
        this.t();
    }

    @Override
    public void onItemFocused(int row, int position) {
        if (this.focusListener != null) {
            this.focusListener.onItemFocused(row, position);
        }

    }

    @Override
    public void onMoreClicked(int position) {
        if (this.moreListener != null) {
            this.moreListener.onMoreClicked(position);
        }

    }

    @Override
    public void onItemClicked(int row, int position) {
        if (this.clickListener != null) {
            this.clickListener.onItemClicked(row, position);
        }

    }

    @Override
    public void onViewAllFocused() {
        if (this.viewAllListener != null) {
            this.viewAllListener.onViewAllFocused();
        }

    }

    // The trailing "view all" cell is only added once there are at least 8 posters.
    @Override
    public int getItemCount() {
        // With showViewAll set, 7 items give 7 cells and 8 items give 9 cells, the ninth being the
        // view-all cell.
        if (this.items.size() < 8) {
            return this.items.size();
        } else {
            return this.showViewAll ? this.items.size() + 1 : this.items.size();
        }
    }

    // View type 1 marks the "view all" cell placed after the last poster.
    @Override
    public int getItemViewType(int position) {
        // With showViewAll set and 8 items, position 8 gets type 1 and positions 0 to 7 get type
        // 0. Without showViewAll, every position gets the same type.
        return this.showViewAll ? (this.items.size() == position ? 1 : 0) : this.items.size();
    }
}
