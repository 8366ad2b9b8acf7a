/*
 * Holds two upgrade flags read from the JSON keys forceUpgrade and recommendUpgrade, both false by
 * default.
 */
package appupdate

import com.google.gson.annotations.SerializedName

data class AppUpdateResponse(
        @SerializedName("forceUpgrade")
        val shouldForceUpgrade: Boolean = false,
        @SerializedName("recommendUpgrade")
        val shouldRecommendUpgrade: Boolean = false
)
