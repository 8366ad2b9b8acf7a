package app.player.data

/**
 * The outcome of a data call: its status, its data, and on an error the error code as message,
 * for example "NO_INTERNET" or "UNAUTHORIZED".
 */
class Resource<out T>(val status: ResourceStatus, val data: T?, val message: String?) {

    enum class ResourceStatus {
        SUCCESS,
        ERROR
    }

    /**
     * True only for SUCCESS; data may still be null.
     */
    val success: Boolean
        get() = status == ResourceStatus.SUCCESS

    companion object {
        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Resource(ResourceStatus.SUCCESS, data, null)

        @JvmStatic
        @JvmOverloads
        fun <T> error(message: String?, data: T? = null): Resource<T> = Resource(ResourceStatus.ERROR, data, message)

        /**
         * unknown, failure and buildError all build an ERROR; Resource<Nothing> fits any
         * Resource<T> because T is out.
         */
        @JvmStatic
        fun unknown(message: String?): Resource<Nothing> = error(message)

        @JvmStatic
        fun <T> failure(message: String?): Resource<T> = error(message)

        @JvmStatic
        fun <T> buildError(message: String?, data: T?): Resource<T> = error(message, data)
    }
}
