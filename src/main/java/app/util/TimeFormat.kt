/*
 * Truncates the duration to whole seconds, then formats it as elapsed time, e.g. 90500 ms gives
 * 01:30.
 */
package app.util

import android.text.format.DateUtils
import java.util.concurrent.TimeUnit

fun formatDuration(time: Number, timeUnit: TimeUnit): String =
    DateUtils.formatElapsedTime(timeUnit.toSeconds(time.toLong()))
