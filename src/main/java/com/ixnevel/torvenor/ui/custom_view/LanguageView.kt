/*
 * A language row that inflates item_language into itself. It shows a language name and an optional
 * checkmark, and recolours both when the row gains or loses focus.
 */
package com.ixnevel.torvenor.ui.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.torvenor.androidtv.R

class LanguageView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val checkmarkView: ImageView
    private val languageText: AppCompatTextView

    init {
        // attachToRoot is true, so the inflated children become children of this LinearLayout, and
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.item_language, this, true)
        checkmarkView = findViewById(R.id.checkmarkIv)
        languageText = findViewById(R.id.languageTv)

        // The listener fires only when this row itself gains or loses focus, so both children
        // change colour together.
        setOnFocusChangeListener { view, hasFocus -> updateFocusColor(hasFocus) }
    }

    private fun updateFocusColor(hasFocus: Boolean) {
        val colorResId = if (hasFocus) R.color.focused_button_text_color else R.color.unfocused_button_text_color
        val color = resources.getColor(colorResId)
        checkmarkView.setColorFilter(color)
        languageText.setTextColor(color)
    }

    fun setCheckmarkVisibility(visible: Boolean) {
        // GONE removes the checkmark's space, so the text shifts over instead of leaving a blank
        // gap.
        checkmarkView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setLanguage(language: String) {
        languageText.text = language
    }
}
