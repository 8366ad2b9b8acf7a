package appupdate

import k9.c_2

data class AppUpdateRequest(
        @c_2("app")
        val app: String? = "",
        @c_2("platform")
        val platform: String? = "",
        @c_2("currentVersion")
        val currentVersion: String? = ""
)
