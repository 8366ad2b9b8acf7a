package app.util

import android.os.Build

/**
 * The app's switches. The store is Amazon's only on an Amazon device.
 */
object FeatureFlags {
    @JvmStatic
    fun isAmazonDevice(): Boolean = Build.MANUFACTURER.equals("Amazon", ignoreCase = true)

    @JvmStatic
    fun useAmazonBilling(): Boolean = isAmazonDevice()

    /**
     * The flags below are fixed constants; changing one means changing its code here.
     */
    @JvmStatic
    fun isRecentlyWatchedEnabled() = true

    @JvmStatic
    fun areLanguagesEnabled() = true

    @JvmStatic
    fun isVideoIdLookupEnabled() = false

    @JvmStatic
    fun isPlaybackHelperDisabled() = false

    @JvmStatic
    fun isWatchNextDisabled() = false
}
