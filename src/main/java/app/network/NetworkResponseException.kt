package app.network

import java.io.IOException

/** A network call that came back with an unusable response. */
class NetworkResponseException(message: String? = null) : IOException(message)
