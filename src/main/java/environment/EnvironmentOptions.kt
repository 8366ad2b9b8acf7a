package environment

import androidx.fragment.app.Fragment

/**
 * The settings entry for switching the backend environment. It is off in this build, so the entry
 * stays hidden and has no page.
 */
object EnvironmentOptions {
    /**
     * JvmStatic lets Java call this without INSTANCE.
     */
    @JvmStatic
    fun isFeatureEnabled() = false

    /**
     * Always null, since the entry has no page.
     */
    @JvmStatic
    fun createPlaceholderFragment(): Fragment? = null
}
