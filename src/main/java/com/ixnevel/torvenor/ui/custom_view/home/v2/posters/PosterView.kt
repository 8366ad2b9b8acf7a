/*
 * A ConstraintLayout that lets a caller see every key event for itself and its children before
 * normal dispatch.
 */
package com.ixnevel.torvenor.ui.custom_view.home.v2.posters

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.constraintlayout.widget.ConstraintLayout

class PosterView : ConstraintLayout {
    var onMediaClickListener: ((KeyEvent?) -> Boolean)? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // A listener that returns true consumes the event. If it returns false, or no listener is
        // set, the event passes to super, so the children still receive it.
        if (onMediaClickListener?.invoke(event) == true) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
