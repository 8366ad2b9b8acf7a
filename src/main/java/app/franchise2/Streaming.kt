/*
 * Stream count, limit and exceeded flag as sent; exceeded is read, not derived from count.
 */
package app.franchise2

import com.google.gson.annotations.SerializedName

data class Streaming(
    @SerializedName("Count") val count: Int = 0,
    @SerializedName("Exceeded") val exceeded: Boolean = false,
    @SerializedName("Limit") val limit: Int = 0,
)
