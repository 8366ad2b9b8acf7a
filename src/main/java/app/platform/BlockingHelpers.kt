/*
 * Fixed defaults: the factory ignores application and builds DefaultPlatformServices, the feature
 * is off, and there is no placeholder.
 */
package app.platform

import android.app.Application
import androidx.fragment.app.Fragment
import app.services.DefaultPlatformServices

fun PlatformServices.PlatformServicesHolder.createPlatform(
    application: Application
): PlatformServices = DefaultPlatformServices()

fun isFeatureEnabled(): Boolean = false

fun createPlaceholderFragment(): Fragment? = null
