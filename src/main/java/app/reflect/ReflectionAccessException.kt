package app.reflect

/**
 * Exception wrapping an [IllegalAccessException].
 *
 * @param cause causal [IllegalAccessException].
 */
class ReflectionAccessException(cause: IllegalAccessException) : Exception(cause)
