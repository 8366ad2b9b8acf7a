package app.errors

import app.error2.AppError
import com.brightcove.player.event.EventType

object ErrorMapper {
    /** The app error a player event stands for; null for an event that is no error. */
    fun fromEventType(type: String): AppError? = when (type) {
        // Only these three player event types become an error, and each message names the event
        // type.
        EventType.ERROR, EventType.SOURCE_NOT_PLAYABLE, EventType.SOURCE_NOT_FOUND ->
            AppError(IllegalStateException("player event $type"))
        else -> null
    }
}
