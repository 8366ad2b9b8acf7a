package com.ixnevel.torvenor.ui.custom_view.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.children
import app.player.SubtitleSize
import app.player.SubtitleStyle
import com.brightcove.player.captioning.BrightcoveCaptionFormat
import com.brightcove.player.model.Video
import com.brightcove.player.view.BaseVideoView
import com.ixnevel.torvenor.ui.playback.SubtitleMode
import com.torvenor.androidtv.R
import localization.Localization

/**
 * The player's view: the video, its control view, and the subtitle panel with the caption
 * language, size and style. The caption languages are the video's text tracks.
 */
class AcornBrightcoveVideoView(context: Context, attrs: AttributeSet?) : BaseVideoView(context, attrs) {
    /**
     * The subtitle panel, language, title and click calls reach the controls only through this
     * field. Each one does nothing while it is still null.
     */
    private var controlView: AcornBrightcoveControlView? = null
    private var subtitlesLayout: View? = null
    private var progressBar: ProgressBar? = null
    private var languageLabel: TextView? = null
    private var sizeLabel: TextView? = null
    private var styleLabel: TextView? = null
    private var languageButton: Button? = null
    private var sizeGroup: RadioGroup? = null
    private var styleGroup: RadioGroup? = null
    /**
     * Starts at NONE, so activeSubtitlePair stays null until a mode is set.
     */
    private var subtitleMode = SubtitleMode.NONE
    /**
     * Picks the track whose language is equal to this one. A language with no track leaves
     * activeSubtitlePair null even while subtitles are on.
     */
    private var subtitleLanguage: String? = null

    /** Each caption track's language, with its format. */
    var captionSources: List<Pair<String, BrightcoveCaptionFormat>> = emptyList()
        private set

    /** The caption track shown, while subtitles are on. */
    val activeSubtitlePair: Pair<String, BrightcoveCaptionFormat>?
        get() = if (subtitleMode == SubtitleMode.NONE) null else captionSources.find { it.first == subtitleLanguage }

    /**
     * Links the two views both ways and gives the controls this view's event emitter. Call this
     * before setSubtitlesLayout, setLocalization, setOnClickSubtitleLanguage and add, which read
     * controlView when they are called.
     */
    fun setControlView(view: AcornBrightcoveControlView) {
        controlView = view
        view.videoView = this
        view.eventEmitter = eventEmitter
    }

    /**
     * The Subtitles button is wired only if setControlView ran first.
     */
    fun setSubtitlesLayout(view: AcornPlayerSubtitle) {
        subtitlesLayout = view
        // The controls' Subtitles button opens this panel.
        controlView?.onClickSubtitlesMenu = { view.show() }
    }

    fun setProgressBar(view: ProgressBar) {
        progressBar = view
    }

    fun setLanguageLabel(view: TextView) {
        languageLabel = view
    }

    fun setSizeLabel(view: TextView) {
        sizeLabel = view
    }

    fun setStyleLabel(view: TextView) {
        styleLabel = view
    }

    fun setLanguageButton(view: Button) {
        languageButton = view
    }

    /** The size checked, at the start and on each choice, sets the captions' scale. */
    fun setSizeRadioGrope(view: RadioGroup) {
        sizeGroup = view
        view.followChecked { closedCaptioningView.setFontScale(SubtitleSize.fromResourceId(it).scale) }
    }

    /** The style checked, at the start and on each choice, sets the captions' colours. */
    fun setStyleRadioGrope(view: RadioGroup) {
        styleGroup = view
        view.followChecked {
            val style = SubtitleStyle.fromResourceId(it)
            closedCaptioningView.setColors(style.textColor, style.windowColor, style.edgeColor)
        }
    }

    /** Hands [choose] the checked choice's id now and on each change. */
    private fun RadioGroup.followChecked(choose: (Int) -> Unit) {
        setOnCheckedChangeListener { _, id -> choose(id) }
        // The listener hears only later changes, so this applies the choice already checked in the
        // layout.
        choose(checkedRadioButtonId)
    }

    fun setLocalization(localization: Localization) {
        controlView?.setLocalization(localization)
        // Looks up the text of the key resource in the localization. If the key has no text there,
        // it falls back to the text of the default resource.
        fun word(key: Int, default: Int) = localization.getString(context.getString(key), context.getString(default))
        languageLabel?.text = word(R.string.playback_page_subtitles_language_key, R.string.playback_page_subtitles_language_default)
        sizeLabel?.text = word(R.string.playback_page_subtitles_size_key, R.string.playback_page_subtitles_size_default)
        styleLabel?.text = word(R.string.playback_page_subtitles_style_key, R.string.playback_page_subtitles_style_default)
        // Each choice carries its word's key as its tag and the default as its text.
        listOfNotNull(sizeGroup, styleGroup).flatMap { it.children }.filterIsInstance<RadioButton>().forEach {
            // Every RadioButton directly under the two groups needs a String tag, or the cast
            // throws. The current text is the fallback, so a key missing in a new language keeps
            // whatever the choice last showed.
            it.text = localization.getString(it.tag as String, it.text.toString())
        }
    }

    fun setFilmTitle(title: String) {
        controlView?.setFilmTitle(title)
    }

    fun setSubtitleMode(mode: SubtitleMode) {
        subtitleMode = mode
        // NONE hides the panel, and any other mode shows it.
        subtitlesLayout?.visibility = if (mode == SubtitleMode.NONE) View.GONE else View.VISIBLE
    }

    fun setLanguageSubtitle(language: String?) {
        subtitleLanguage = language
        // A null language empties the button and matches no track.
        languageButton?.text = language
    }

    /** What a click on the caption language asks for; null removes it. */
    fun setOnClickSubtitleLanguage(onClick: (() -> Unit)?) {
        controlView?.onClickSubtitleLanguage = onClick
        // The no-argument action is wrapped as a View listener. A null action clears the button's
        // listener and the controls' action.
        languageButton?.setOnClickListener(onClick?.let { { _: View -> it() } })
    }

    override fun add(video: Video) {
        // Replaced on every add, so only the latest video's languages are offered.
        captionSources = video.captionLanguages.map { it to BrightcoveCaptionFormat(it) }
        // The controls' seek bar spans the video and steps through it by key.
        controlView?.setDuration(video.durationMs.toInt())
        // The caption tracks and the duration are set before the base view takes the video.
        super.add(video)
    }
}
