/*
 * Shows CardItems in a RecyclerView in a fixed order given as item ids. updateItem puts each item
 * into the slot whose index in order holds its id, then shows the filled prefix; submitList
 * replaces the shown list outright. Each position is its own view type, so each holder comes from
 * that position's item factory.
 */
package app.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.CopyOnWriteArrayList
import stripe.TelveRixItem

class CardAdapter(private val order: Array<Int>) : RecyclerView.Adapter<CardViewHolder>() {
    private val onPreviewListeners = CopyOnWriteArrayList<Pair<String, View.OnClickListener>>()
    var items: List<CardItem> = emptyList()
        private set
    val itemSlots = arrayOfNulls<CardItem?>(order.size)

    init {
        setHasStableIds(true)
    }

    fun updateItem(item: CardItem) {
        val pos = order.indexOfFirst { it == item.id }
        // An item whose id is not in order is dropped without any change to the list.
        if(pos < 0) return
        itemSlots[pos] = item
        // Shows the slots up to the first one that is still empty
        val it = itemSlots.filter { it?.javaClass != TelveRixItem::class.java }.takeWhile { it != null }.toList()
        submitList(it.map { it!! })
        notifyDataSetChanged()
    }

    fun submitList(list: List<CardItem>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bindItem(items[position])
        holder.setIsRecyclable(false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        return items[viewType].factory.createViewHolder(parent)
    }

    override fun onViewRecycled(holder: CardViewHolder) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].id.toLong()
    }

    /**
     * The position is also the view type, so onCreateViewHolder receives it as viewType and uses
     * that position's item factory.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
