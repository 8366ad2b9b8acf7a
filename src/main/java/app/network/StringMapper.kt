package app.network

/**
 * Maps the app version that the update check sends; the version is sent as the app holds it.
 */
object StringMapper {
    /**
     * Returns the value unchanged; an empty string stays empty.
     */
    fun map(value: String): String = value
}
