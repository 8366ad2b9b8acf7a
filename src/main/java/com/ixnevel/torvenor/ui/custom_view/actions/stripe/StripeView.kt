/*
 * A RecyclerView that gives focus back to the same child when focus returns to the list.
 * focusedView holds the child to refocus. Attaching children seed it, and initialFocusedItemId
 * lets a caller choose a starting item by ID. While the view is attached, a global focus listener
 * saves the last focused child when focus leaves and refocuses it when focus comes back. Both
 * attach and detach clear this state.
 */
package com.ixnevel.torvenor.ui.custom_view.actions.stripe

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

class StripeView : RecyclerView {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private var focusedView: View? = null
    private val focusListener = FocusListener()
    override fun onChildAttachedToWindow(child: View) {
        super.onChildAttachedToWindow(child)
        // The first child to attach becomes the fallback target until a better one is known.
        if (focusedView == null) {
            focusedView = child
        }
        // This resolves only once a holder with this ID is attached; the ID is then cleared, so
        // the jump happens once.
        initialFocusedItemId?.let { itemId ->
            findViewHolderForItemId(itemId.toLong())?.also { holder ->
                focusedView = holder.itemView
                focusedView?.requestFocus()
                initialFocusedItemId = null
            }
        }
        // Refocus when the stripe already holds focus, or when nothing inside the parent has
        // focus, so the screen is not left without focus.
        if (hasFocus() || (parent as ViewGroup).findFocus() == null) {
            focusedView?.requestFocus()
        }
    }

    override fun onChildDetachedFromWindow(child: View) {
        super.onChildDetachedFromWindow(child)
        // Forgets a detached child so a recycled view is never refocused.
        if (focusedView == child) {
            focusedView = null
        }
    }

    var initialFocusedItemId: Int? = null


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reset before registering, so state from an earlier attach is not reused.
        focusListener.reset()
        viewTreeObserver.addOnGlobalFocusChangeListener(focusListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        focusListener.reset()
        viewTreeObserver.removeOnGlobalFocusChangeListener(focusListener)
    }

    // Remembers the focused child when focus leaves the stripe and gives it focus again when the stripe regains focus
    private inner class FocusListener : ViewTreeObserver.OnGlobalFocusChangeListener {
        /**
         * Null means unknown, so the first callback always counts as a change.
         */
        private var hasFocusState: Boolean? = null
        fun reset() {
            hasFocusState = null
            focusedView = null
            initialFocusedItemId = null
        }

        override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
            val hasFocus = hasFocus()
            // Only changes in whether the stripe contains focus are handled; moves between its
            // children are ignored.
            if (hasFocus == hasFocusState) return
            hasFocusState = hasFocus

            if (!hasFocus) {
                val oldFocusParent = oldFocus?.parent
                // If the old focus was nested deeper than a direct child of a stripe, the
                // previously saved child is kept.
                if (oldFocusParent != null && oldFocusParent !is StripeView) {
                    return
                }

                focusedView = oldFocus ?: focusedView
                return
            }

            val newFocusParent = newFocus?.parent
            // Because && binds tighter than ||, this means either new focus is a child of a
            // focused stripe, or the stripe itself took focus. The saved child then wins over
            // newFocus.
            if ((newFocusParent == null || newFocusParent is StripeView) &&
                (newFocus?.parent as StripeView).hasFocus() || newFocus is StripeView) {
                focusedView = (focusedView ?: newFocus)
                focusedView?.requestFocus()
                return
            }
        }
    }
}
