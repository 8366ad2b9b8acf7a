package logging

import android.util.Log

/**
 * Hands out loggers that write to Android's log under their class's name.
 */
class LoggerFactory {
    class ClassLogger(private val tag: String) {
        fun isLoggable(level: Int): Boolean = Log.isLoggable(tag, level)

        fun log(message: String) {
            Log.d(tag, message)
        }
    }

    /**
     * Cut to 23 characters, the longest tag Log.isLoggable accepts on older Android releases.
     */
    fun logger(type: Class<*>) = ClassLogger(type.simpleName.take(23))

    companion object {
        // One shared factory, which getLogger uses.
        val instance = LoggerFactory()

        fun getLogger(type: Class<*>) = instance.logger(type)
    }
}
