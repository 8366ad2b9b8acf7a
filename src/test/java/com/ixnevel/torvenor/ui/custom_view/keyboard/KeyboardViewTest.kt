/*
 * Attaches a KeyboardView to an EditText, feeds it key codes together with their text, and checks
 * both the input's content and the onCompletion callback.
 */
package com.ixnevel.torvenor.ui.custom_view.keyboard

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The on-screen keyboard's keys as they reach the attached input. */
@RunWith(RobolectricTestRunner::class)
class KeyboardViewTest {
    @Test
    fun specialKeysEditTheInputAndDoneCompletes() {
        val context = RuntimeEnvironment.getApplication()
        val keyboard = KeyboardView(context, null)
        val input = EditText(context)
        keyboard.attachEditText(input)
        var completed = false
        keyboard.onCompletion = { completed = true }

        // Going by the assertions, code 101 leaves an empty input empty, 101 and then 105 after a
        // and b leave a., and 106 with c appends c and fires onCompletion.
        keyboard.onKeyPressed(101, "")
        assertEquals("", input.text.toString())
        keyboard.onKeyPressed(0, "a")
        keyboard.onKeyPressed(0, "b")
        keyboard.onKeyPressed(101, "")
        keyboard.onKeyPressed(105, "")
        assertEquals("a.", input.text.toString())
        keyboard.onKeyPressed(106, "c")
        assertEquals("a.c", input.text.toString())
        assertEquals(true, completed)
    }
}
