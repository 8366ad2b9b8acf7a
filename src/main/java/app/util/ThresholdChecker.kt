package app.util

import java.util.concurrent.TimeUnit

/**
 * Simple utility for determining whether a given percentage threshold has been met.
 */
object ThresholdChecker {
    fun isAboveThreshold(
        seen: Long,
        total: Long,
        timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
    ): Boolean {
        // True at 95% or more: 570 of 600 gives 95.0. seen and total must share a unit. A total of
        // 0 gives true when seen is above 0 and false when both are 0.
        return (seen.toDouble().div(total).times(100) >= 95.0)
    }
}
