package app.image

import android.net.Uri
import app.platform.PlatformServices

/**
 * Builds the URL of a catalogue image from its path and the wanted size, on the API host. A size
 * of null or below 1 is left out.
 */
object ImageUrlBuilder {
    @JvmStatic
    fun buildUrl(path: String?, width: Int?, height: Int?): String? {
        if (path.isNullOrEmpty()) return null
        // A value starting with "http" is kept whole; otherwise leading slashes are dropped and
        // the path is appended to the API base URL.
        val base = if (path.startsWith("http")) path
        else PlatformServices.instance.getEndpoints().getApiBaseUrl() + path.trimStart('/')
        val size = listOfNotNull(
            width?.takeIf { it > 0 }?.let { "width=$it" },
            height?.takeIf { it > 0 }?.let { "height=$it" }
        )
        // Example: "img/a.jpg" at width 300 gives the base plus "img/a.jpg?width=300"; an existing
        // query gets "&width=300".
        return if (size.isEmpty()) base else base + (if ('?' in base) "&" else "?") + size.joinToString("&")
    }
}

/** The URI of the catalogue image at this path. */
fun String.toUri(): Uri = Uri.parse(ImageUrlBuilder.buildUrl(this, null, null))
