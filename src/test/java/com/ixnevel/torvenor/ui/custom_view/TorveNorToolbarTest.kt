/*
 * Hosts a TorveNorToolbar in a bare AppCompatActivity, gives it two buttons, lays it out and
 * inspects the first two children of its buttonsRecyclerView. Focus changes are delivered by
 * calling the button's focus listener directly. A click on the second button must run only that
 * button's action.
 */
package com.ixnevel.torvenor.ui.custom_view

import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.torvenor.androidtv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The toolbar's buttons: their labels, their actions, and the focused one's colour and underline. */
@RunWith(RobolectricTestRunner::class)
class TorveNorToolbarTest {
    @Test
    fun buttonsShowRunAndMarkFocus() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val toolbar = TorveNorToolbar(activity, null)
        activity.setContentView(toolbar)
        val pressed = mutableListOf<String>()
        // Each ToolbarButton adds its label to pressed, so the final list shows which actions ran
        // and in what order.
        toolbar.setButtons(listOf(
            TorveNorToolbar.ToolbarButton("Browse") { pressed += "Browse" },
            TorveNorToolbar.ToolbarButton("Search") { pressed += "Search" }
        ))
        // A RecyclerView creates no child views until it is measured and laid out; without these
        // two calls getChildAt returns null.
        toolbar.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        toolbar.layout(0, 0, 1920, 200)

        val first = toolbar.buttonsRecyclerView.getChildAt(0)
        val button = first.findViewById<AppCompatButton>(R.id.navigation_button)
        val underline = first.findViewById<View>(R.id.underline_view)
        assertEquals("Browse", button.text.toString())

        // On focus the label takes the navigationButtonFocused colour and the underline becomes
        // VISIBLE. On losing focus the label turns white and the underline becomes INVISIBLE, so
        // it keeps its space in the layout.
        button.onFocusChangeListener.onFocusChange(button, true)
        assertEquals(activity.getColor(R.color.navigationButtonFocused), button.currentTextColor)
        assertEquals(View.VISIBLE, underline.visibility)
        button.onFocusChangeListener.onFocusChange(button, false)
        assertEquals(Color.WHITE, button.currentTextColor)
        assertEquals(View.INVISIBLE, underline.visibility)

        toolbar.buttonsRecyclerView.getChildAt(1).findViewById<AppCompatButton>(R.id.navigation_button).performClick()
        // The list holds only Search, which shows that neither the focus changes nor the layout
        // ran the Browse action.
        assertEquals(listOf("Search"), pressed)
    }
}
