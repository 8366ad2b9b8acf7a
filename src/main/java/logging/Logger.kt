/*
 * Sends debug, warning and error messages to Android's log, each under the one shared tag.
 */
package logging

import android.util.Log

/**
 * The app's log, on Android's.
 */
object Logger {
    private const val TAG = "Torvenor"

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun warn(message: String) {
        Log.w(TAG, message)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }
}
