package logging

import android.util.Log

/** Whether the player's own debug log is on: it follows Android's log level for the app's tag. */
object DebugLog {
    /**
     * Android's level for a tag defaults to INFO, so this stays off until the tag is set to DEBUG
     * or lower.
     */
    @JvmStatic
    fun isEnabled(): Boolean = Log.isLoggable("Torvenor", Log.DEBUG)
}
