package app.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val view = view
    val listener = object : CardItem.ItemListener {
        override fun onItemChanged(item: CardItem) {
            refresh(item)
        }
    }

    private var boundItem: CardItem? = null

    fun bindItem(item: CardItem) {
        // Removing first keeps the listener from being registered twice when the same item is
        // bound again, for example by refresh, and from staying on an item bound before.
        boundItem?.removeCallback(listener)
        boundItem = item
        val currItem = item
        view.setOnClickListener {
            currItem.onClick(view.context)
        }
        bindItemContent(item)
        item.addCallback(listener)
    }

    abstract fun bindItemContent(item: CardItem)

    /**
     * By default this rebinds fully, which also re-registers the listener.
     */
    open fun refresh(item: CardItem) {
        bindItem(item)
    }

    open fun releaseFocus() {
        itemView.clearFocus()
    }

    fun unbind() {
        releaseFocus()
    }
}
