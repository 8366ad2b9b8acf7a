/*
 * Base type for app errors, carrying an optional underlying throwable.
 */
package app.error2

open class AppError(
    val cause: Throwable? = null,
)
