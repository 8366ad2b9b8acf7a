/*
 * Wraps the streaming limits read from JSON. isExceeded returns null when Streaming is absent.
 */
package app.franchise2

import com.google.gson.annotations.SerializedName

data class StreamAuthEntitlement(
    @SerializedName("Streaming") val streaming: Streaming? = null,
) {
    fun isExceeded(): Boolean? {
        return streaming?.exceeded
    }
}
