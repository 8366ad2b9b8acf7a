package appupdate

import k9.c_2

data class AppUpdateResponse(
        @c_2("forceUpgrade")
        val shouldForceUpgrade: Boolean = false,
        @c_2("recommendUpgrade")
        val shouldRecommendUpgrade: Boolean = false
)
