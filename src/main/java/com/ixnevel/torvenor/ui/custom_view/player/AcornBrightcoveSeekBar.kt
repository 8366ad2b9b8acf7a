/*
 * Provides a Brightcove seek bar whose progress is counted in seconds, with setters that convert a
 * value in any TimeUnit to that unit. A hook fires onRewind for left and rewind key presses.
 */
package com.ixnevel.torvenor.ui.custom_view.player

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import com.brightcove.player.mediacontroller.BrightcoveSeekBar
import java.util.concurrent.TimeUnit
import logging.DebugLog

class AcornBrightcoveSeekBar(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    BrightcoveSeekBar(context, attrs, defStyleAttr) {
    val progressTimeUnit: TimeUnit = TimeUnit.SECONDS
    var onRewind: (() -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        android.R.attr.seekBarStyle
    )


    fun setKeyIncrement(incrementValue: Number, timeUnit: TimeUnit) {
        // TimeUnit.convert truncates, so 1500 ms gives 1 unit, while 30 SECONDS gives 30 units per
        // key press.
        val increment = progressTimeUnit.convert(incrementValue.toLong(), timeUnit).toInt()
        keyProgressIncrement = increment
    }

    fun setMaxDuration(max: Number, timeUnit: TimeUnit) {
        val maxDuration = progressTimeUnit.convert(max.toLong(), timeUnit).toInt()
        this.max = maxDuration
    }

    fun setPositionDuration(progress: Number, timeUnit: TimeUnit) {
        // For example, 65400 ms becomes progress 65, and any value under one second becomes 0.
        val duration = progressTimeUnit.convert(progress.toLong(), timeUnit).toInt()
        setProgress(duration);
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (DebugLog.isEnabled()) Log.d("thiss_key", "----------- SeekBar  - $event ---------------")

        // Fires on key down only, before super moves the progress, and the event is still handed
        // to super afterwards.
        if (event.action == KeyEvent.ACTION_DOWN && (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || event.keyCode == KeyEvent.KEYCODE_MEDIA_REWIND)) {
            onRewind?.invoke()
        }

        return super.dispatchKeyEvent(event)
    }
}
