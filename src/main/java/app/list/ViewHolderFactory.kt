/*
 * Creates the view holders that CardAdapter requests per item. Each instance of any subclass adds
 * one to a shared count when it is constructed.
 */
package app.list

import android.view.ViewGroup
import java.util.concurrent.atomic.AtomicInteger

abstract class ViewHolderFactory {
    companion object {
        val instanceCount = AtomicInteger()
    }

    init {
        instanceCount.incrementAndGet()
    }

    /**
     * This only forwards to createHolder, which each subclass supplies.
     */
    fun createViewHolder(parent: ViewGroup): CardViewHolder {
        return createHolder(parent)
    }

    abstract fun createHolder(parent: ViewGroup): CardViewHolder
}
