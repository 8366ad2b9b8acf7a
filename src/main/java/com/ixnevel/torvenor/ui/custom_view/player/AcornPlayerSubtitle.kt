/*
 * A subtitle-choice panel that, while visible, takes Back to close itself and keeps D-pad focus
 * among its own children. show and hide switch visibility at once, and show also takes focus.
 * setVisible instead slides and fades the panel, and a listener sets visibility at the start and
 * end of that animation.
 */
package com.ixnevel.torvenor.ui.custom_view.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class AcornPlayerSubtitle : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        alpha = 1f
    }

    val isSubtitleVisible: Boolean
        get() = visibility == View.VISIBLE

    private fun setVisible(visible: Boolean) {
        if (visible == isSubtitleVisible) return

        // Cancels any running transition so the new one starts from the panel's current position
        // and alpha.
        animate().cancel()
        animate()
            .setDuration(200)
            .translationY(if (visible) 0f else height.toFloat())
            .alpha(if (visible) 1f else 0f)
            .setListener(VisibilityAnimatorListener(visible, this))

    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (isSubtitleVisible) {
            // Back is consumed only while the panel is visible: it closes the panel and returns
            // true. In every other case the event goes to the normal dispatch.
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                hide()
                return true
            }
        }

        return super.dispatchKeyEvent(event)
    }

    /** While the panel shows, the D-pad moves focus among its own choices only. */
    override fun focusSearch(focused: View?, direction: Int): View? =
        if (isSubtitleVisible) FocusFinder.getInstance().findNextFocus(this, focused, direction) ?: focused
        else super.focusSearch(focused, direction)

    /** Hides the control.  */
    fun hide() {
        // Already hidden?
        if (!isSubtitleVisible) {
            return
        }
        // GONE rather than INVISIBLE, so the panel also gives up its layout space.
        visibility = View.GONE
    }

    fun show() {
        // Already showing?
        if (isSubtitleVisible) {
            return
        }
        visibility = View.VISIBLE
        // Takes focus so the D-pad starts inside the panel, where focusSearch then keeps it.
        requestFocus()
    }

    private class VisibilityAnimatorListener(private val visible: Boolean, private val subtitle: AcornPlayerSubtitle) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            if (visible) {
                subtitle.visibility = View.VISIBLE
            }
        }

        override fun onAnimationEnd(animation: Animator) {
            // Sets the final state at the end: GONE after hiding, VISIBLE after showing.
            subtitle.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

}
