/*
 * Gson-serialized update request with app, platform and current version; each field is nullable
 * and defaults to empty.
 */
package appupdate

import com.google.gson.annotations.SerializedName

data class AppUpdateRequest(
        @SerializedName("app")
        val app: String? = "",
        @SerializedName("platform")
        val platform: String? = "",
        @SerializedName("currentVersion")
        val currentVersion: String? = ""
)
