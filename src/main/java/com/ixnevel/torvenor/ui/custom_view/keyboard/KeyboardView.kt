/*
 * Shows an on-screen keyboard as a vertical list of key rows and types into an attached EditText.
 * The adapter built in init reports presses and highlights back through the listener methods.
 * onKeyPressed either edits the text or swaps the adapter's layout, depending on the key code. The
 * uppercase flag decides whether rows with wide labels are dropped, and alternateLayout tracks the
 * code-104 toggle between plain and uppercased letters.
 */
package com.ixnevel.torvenor.ui.custom_view.keyboard

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvenor.androidtv.R
import app.keyboard.KeyRow
import app.keyboard.KeyboardAdapter
import app.keyboard.KeyboardKey
import app.keyboard.KeyboardLayouts
import app.keyboard.KeyboardListener
import java.util.Locale

class KeyboardView(context: Context, attributeSet: AttributeSet?) : RecyclerView(context, attributeSet),
    KeyboardListener {

    private lateinit var keyboardAdapter: KeyboardAdapter
    private lateinit var editText: EditText
    var onCompletion: (() -> Unit)? = null

    private var uppercase = false
    private var alternateLayout: Boolean = false
    /**
     * Both start at -1 so that the first highlight at real coordinates selects a key.
     */
    var oldX = -1
    var oldY = -1

    init {
        setupKeyboard()
    }

    fun attachEditText(editText: EditText) {
        this.editText = editText
        // The field asks for no text input type; the keys here write to it with setText.
        this.editText.inputType = InputType.TYPE_NULL
    }

    fun removeWideKeys(keyboardLayout: List<KeyRow>): List<KeyRow> {
        val result = ArrayList(keyboardLayout)
        for (i in keyboardLayout.size downTo 1) {
            var totalKeyBreadth = 0
            for (key in keyboardLayout[i - 1].keys) {
                totalKeyBreadth += key.keyLabel.length
            }
            // Drops rows whose labels average more than three characters. For example, four keys
            // with labels totalling 13 exceed 12 and are removed, while an empty row totals 0 and
            // stays.
            if (totalKeyBreadth > 3 * keyboardLayout[i - 1].keys.size) {
                result.remove(keyboardLayout[i - 1])
            }
        }
        return result
    }

    fun setUppercase(isUppercase: Boolean) {
        // Only records the flag and reloads the "en" layout, trimmed of wide rows when the flag is
        // true; letters are not uppercased here.
        uppercase = isUppercase
        keyboardAdapter.updateKeys(
            if (uppercase) removeWideKeys(KeyboardLayouts.getLayout("en"))
            else KeyboardLayouts.getLayout("en")
        )
    }

    @SuppressLint("RestrictedApi")
    fun setupKeyboard() {
        keyboardAdapter = KeyboardAdapter(context, this, KeyboardLayouts.getLayout("en"))
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        overScrollMode = View.OVER_SCROLL_NEVER
        adapter = keyboardAdapter
    }

    fun uppercaseKeys(keyboardLayout: List<KeyRow>): List<KeyRow> {

        val result = ArrayList<KeyRow>()

        for (row in keyboardLayout) {

            val listOfKeys = ArrayList<KeyboardKey>()

            for (key in row.keys) {
                // Changes the given key objects in place and reuses them in the new rows. Only
                // non-special labels shorter than three characters are uppercased, using the
                // default locale.
                if (!key.isSpecial && key.keyLabel.length < 3) {
                    key.keyLabel = key.keyLabel.uppercase(Locale.getDefault())
                    key.keyOutputText = key.keyOutputText.uppercase(Locale.getDefault())
                } else {
                    if (key.isSpecial && key.keyCode == 104) {
                        key.iconRes = R.drawable.ic_keyboard_letters_key_selector
                    }
                }
                listOfKeys.add(key)
            }

            val newRow = KeyRow()
            newRow.keys = listOfKeys
            result.add(newRow)

        }

        return result
    }

    override fun onKeyHighlighted(x: Int, y: Int) {
        // Selects a key only when both coordinates differ from the previous ones; the last
        // position is stored either way.
        if (y != oldY && x != oldX) {
            keyboardAdapter.selectKey(x)
        }
        oldX = x
        oldY = y
    }

    override fun onKeyPressed(keyCode: Int, keyOutputText: String) {
        // Presses that arrive before attachEditText are ignored.
        if (!::editText.isInitialized) return
        val text = editText
        val str = text.text.toString()

        when (keyCode) {
            0 -> editText.setText(str.plus(keyOutputText))
            101 -> {
                // Deleting on empty text does nothing, which keeps the substring end from going
                // negative.
                if (text.text.toString().isNotEmpty()) {
                    editText.setText(str.substring(0, str.length - 1))
                }
            }
            105 -> editText.setText("$str.")
            102 -> {
                // Switching to symbols resets the toggle, so the next code-104 press shows
                // uppercased letters.
                alternateLayout = false
                keyboardAdapter.updateKeys(
                    if (uppercase) removeWideKeys(KeyboardLayouts.getLayout("symbols"))
                    else KeyboardLayouts.getLayout("symbols")
                )
            }
            103 -> {
                keyboardAdapter.updateKeys(
                    if (uppercase) removeWideKeys(KeyboardLayouts.getLayout("en"))
                    else KeyboardLayouts.getLayout("en")
                )
            }
            104 -> {
                // For example, with alternateLayout false a press shows uppercased letters and
                // sets it to true; the next press restores plain letters and sets it back to
                // false.
                if (alternateLayout) keyboardAdapter.updateKeys(
                    if (uppercase) removeWideKeys(KeyboardLayouts.getLayout("en"))
                    else KeyboardLayouts.getLayout("en")
                ) else {
                    if (uppercase) keyboardAdapter.updateKeys(
                        uppercaseKeys(
                            removeWideKeys(
                                KeyboardLayouts.getLayout(
                                    "en"
                                )
                            )
                        )
                    ) else keyboardAdapter.updateKeys(
                        uppercaseKeys(KeyboardLayouts.getLayout("en"))
                    )
                }
                alternateLayout = !alternateLayout
            }
            106 -> {
                editText.setText(str.plus(keyOutputText))
                // Text is appended before the callback runs, so onCompletion sees the final value.
                onCompletion?.invoke()
            }
            else -> {}
        }

    }

    override fun onKeyFocused(index: Int) {
    }

}
