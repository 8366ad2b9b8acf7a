/*
 * Adapts a list for RecyclerView: subclasses create the holders, and each holder binds itself from
 * the whole list and its position. The adapter keeps the list it was given, and its count follows
 * that list's size.
 */
package u5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter whose holders bind themselves from the whole list and their position.
 */
public abstract class ItemAdapter<T> extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder<T>> {

    public final List<T> items;

    public ItemAdapter(List<T> items) {
        this.items = items;
    }

    /**
     * Inflates with the parent's layout params but does not attach, since RecyclerView adds the
     * view itself.
     */
    public static View inflateItem(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder<T> holder, int position) {
        holder.onBindViewHolder(items, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public abstract static class ItemViewHolder<T> extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBindViewHolder(List<T> items, int position);
    }
}
