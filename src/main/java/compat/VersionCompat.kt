package compat

import client.ClientFactory
import modern.UcClientFactory
import platform.PlatformCompat

open class VersionCompat : PlatformCompat() {
    override fun create(): ClientFactory {
        // On SDK 34 and above, or when the level cannot be read, UcClientFactory replaces the
        // platform default.
        return if (isSdkAtLeast(34)) {
            UcClientFactory()
        } else super.create()
    }

    // Reads the Android SDK level by reflection; stays null when it is unavailable or not positive
    private object SdkVersion {
        val sdkInt: Int?
        init {
            // Any reflection failure, a non-Int value or a level of zero or below leaves sdkInt
            // null.
            sdkInt = runCatching {
                        Class.forName("android.os.Build\$VERSION")
                            .getField("SDK_INT")
                            .get(null)
                    }
                        .getOrNull()
                        ?.let { it as? Int }
                    ?.takeIf { it > 0 }
        }
    }

    // An unknown SDK level counts as recent enough
    private fun isSdkAtLeast(sdkVersion: Int): Boolean {
        return SdkVersion.sdkInt?.let { it >= sdkVersion } ?: true
    }
}
