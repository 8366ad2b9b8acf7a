/*
 * Declares the analytics contracts: providers initialized with the Application and identified by a
 * fixed type list, marker interfaces for key converters and a registry, and the supported
 * streaming services.
 */
package analytics.core

import android.app.Application

interface Analytics {

    interface ProviderRegistry {
    }

    interface AnalyticsProvider {

        fun initialize(application: Application)

        enum class ProviderType {
            APPSFLYER,
            NEW_RELIC,
            BRAZE,
            FACEBOOK,
            YOUBORA,
            BRANCH,
            MPARTICLE
            ;
        }
    }

    interface EventKeyConverter {

    }

    interface ParameterKeyConverter {

    }

    enum class StreamingService {
        SHUDDER,
        SUNDANCE,
        ACORN,
        ALLBLK
        ;
    }

    companion object
}
