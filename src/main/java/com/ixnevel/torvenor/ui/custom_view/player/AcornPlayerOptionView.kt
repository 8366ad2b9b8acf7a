package com.ixnevel.torvenor.ui.custom_view.player

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The control view's options toggle: it reads "show options" while the options are hidden and
 * "hide options" while they show, and a click switches between the two and tells [onOptionsShown].
 */
class AcornPlayerOptionView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var showText = ""
    private var hideText = ""
    /**
     * Starts false, so the toggle first reads showText.
     */
    var optionsShown = false
        private set
    var onOptionsShown: ((Boolean) -> Unit)? = null

    init {
        // Focusable so it can take focus and be clicked from the remote.
        isFocusable = true
        setOnClickListener {
            optionsShown = !optionsShown
            text = if (optionsShown) hideText else showText
            // Called after the text changes, with the new state.
            onOptionsShown?.invoke(optionsShown)
        }
    }

    fun setOptions(showText: String, hideText: String) {
        this.showText = showText
        this.hideText = hideText
        // Uses the current state, so calling this again with new words keeps the options shown or
        // hidden as they were.
        text = if (optionsShown) hideText else showText
    }
}
