/*
 * A dialog fragment that offers subtitles off or on in one caption language. showSubtitleOptions
 * stores the languages, current language and mode, then shows the dialog. onCreateDialog builds a
 * single-choice list from that state with an "off" row first, and reports the pick to the listener
 * before dismissing. Localization only affects the title.
 */
package app.analytics

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.brightcove.player.captioning.BrightcoveCaptionFormat
import com.ixnevel.torvenor.ui.playback.SubtitleMode
import com.torvenor.androidtv.R
import localization.Localization

/**
 * The subtitle options dialog: subtitles off, or on in one of the video's caption languages. The
 * choice goes to the listener set with setOnSubtitleChanged.
 */
class SubtitleOptionsDialog : DialogFragment() {
    private var localization: Localization? = null
    private var onSubtitleChanged: ((String, SubtitleMode) -> Unit)? = null
    private var languages: List<String> = emptyList()
    private var language = ""
    private var mode = SubtitleMode.NONE

    fun setLocalization(localization: Localization) {
        this.localization = localization
    }

    fun setOnSubtitleChanged(listener: (String, SubtitleMode) -> Unit) {
        onSubtitleChanged = listener
    }

    fun showSubtitleOptions(
        manager: FragmentManager,
        sources: List<Pair<String, BrightcoveCaptionFormat>>,
        language: String,
        mode: SubtitleMode
    ) {
        languages = sources.map { it.second.language() }
        this.language = language
        this.mode = mode
        // If the dialog is already added it is not shown again, and its open list keeps the state
        // it was built with.
        if (!isAdded) show(manager, TAG)
    }

    fun dismissOptions() = dismissAllowingStateLoss()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val off = getString(R.string.subtitles_off)
        val items = (listOf(off) + languages).toTypedArray()
        // Indexes shift by one past the off row: with languages [en, fr], mode on and language fr,
        // the checked row is 2. A language missing from the list gives -1 + 1 = 0, so off appears
        // checked.
        val checked = if (mode == SubtitleMode.NONE) 0 else languages.indexOf(language) + 1
        val title = localization?.getString(getString(R.string.playback_page_subtitles_key),
            getString(R.string.playback_page_subtitles_default)) ?: getString(R.string.playback_page_subtitles_default)
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setSingleChoiceItems(items, checked) { dialog, which ->
                if (which == 0) onSubtitleChanged?.invoke(language, SubtitleMode.NONE)
                else onSubtitleChanged?.invoke(languages[which - 1], SubtitleMode.ON_ALWAYS)
                dialog.dismiss()
            }
            .create()
    }

    companion object {
        private const val TAG = "subtitleOptions"

        fun newInstance() = SubtitleOptionsDialog()
    }
}
