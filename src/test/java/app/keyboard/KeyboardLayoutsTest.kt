/*
 * Reads the rows from KeyboardLayouts.getLayout directly. key() flattens every row and takes the
 * first key whose label matches. The tests check labels, output text, key codes, the repeat and
 * special flags, icons, and that an unsupported language gives an empty list.
 */
package app.keyboard

import com.torvenor.androidtv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KeyboardLayoutsTest {
    /**
     * first throws NoSuchElementException when no key has the label, so a missing key fails the
     * test instead of yielding null.
     */
    private fun key(layout: String, label: String) =
        KeyboardLayouts.getLayout(layout).flatMap { it.keys }.first { it.keyLabel == label }

    @Test
    fun plainKeysTypeTheirLabel() {
        val rows = KeyboardLayouts.getLayout("en")
        assertEquals(5, rows.size)
        val a = rows[0].keys[0]
        // A plain key types its own label and carries code 0. The special keys checked below use
        // codes 101 to 106.
        assertEquals(listOf("a", "a", 0), listOf(a.keyLabel, a.keyOutputText, a.keyCode))
        assertEquals(" ", key("en", "␣").keyOutputText)
    }

    @Test
    fun specialKeysGetTheirCodesAndIcons() {
        val backspace = key("en", "backspace")
        assertEquals(101, backspace.keyCode)
        assertTrue(backspace.isRepeatable && backspace.isSpecial)
        assertEquals(R.drawable.ic_keyboard_backspace_selector, backspace.iconRes)
        assertEquals(listOf(102, 103, 104, 105), listOf(key("en", "!#$"), key("symbols", "abc"), key("en", "caps"), key("en", "dot")).map { it.keyCode })
    }

    @Test
    fun mailKeysTypeTheDomain() {
        val mail = key("symbols", "@gmail.com")
        assertEquals(106, mail.keyCode)
        assertEquals("@gmail.com", mail.keyOutputText)
    }

    @Test
    fun unknownLanguageHasNoRows() {
        assertTrue(KeyboardLayouts.getLayout("fr").isEmpty())
    }
}
