package app.list

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

abstract class CardItem(val factory: ViewHolderFactory) {
    interface ItemListener {
        fun onItemChanged(item: CardItem)
    }

    companion object {
        /**
         * Shared across all subclasses, so default ids are unique per process and start at 1.
         */
        val idCounter = AtomicInteger()
    }

    open val id = idCounter.incrementAndGet()

    var selectedListener: (Context.(CardItem) -> Boolean)? = null

    var callbacks: CopyOnWriteArrayList<ItemListener> = CopyOnWriteArrayList<ItemListener>()

    open fun isAvailable(context: Context): Boolean = false

    fun addCallback(callback: ItemListener) {
        callbacks.add(callback)
    }

    @Suppress("NOTHING_TO_INLINE")
    inline fun notifyChanged() {
        // CopyOnWriteArrayList lets listeners add or remove themselves during this loop without
        // throwing.
        callbacks.forEach { it.onItemChanged(this) }
    }

    /**
     * The selected listener is checked first. isAvailable runs only when there is none or it
     * returns false.
     */
    fun onClick(context: Context) = selectedListener?.invoke(context, this) == true || isAvailable(context)

    /** Runs [listener] with the clicked view's context and this item when the item is chosen. */
    fun setOnSelected(listener: (Context, CardItem) -> Boolean) {
        selectedListener = { listener(this, it) }
    }

    fun removeCallback(callback: ItemListener) {
        callbacks.remove(callback)
    }
}
