/*
 * Converts an ISO-8601 period string such as "P1Y2M3D" into an approximate day count, where a
 * month counts as 30 days and a year as 365.
 */
package app.duration

import android.os.Build
import java.time.Period

class DurationPatterns {
    companion object {
        private val monthPattern = "\\d+M".toRegex()
        private val yearPattern: Regex = "\\d+Y".toRegex()
        private val dayPattern: Regex = "\\d+D".toRegex()
        private val weekPattern: Regex = "\\d+W".toRegex()

        fun parseToDays(period: String): Int {
            var days = 0
            var years = 0
            var months = 0
            var weeks = 0

            // On API 26+, java.time.Period parses the string and folds weeks into days, and an
            // unparseable string gives 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val parsed: Period? = try {
                    Period.parse(period)
                } catch (e: Exception) {
                    null
                }
                parsed?.let {
                    years = it.years
                    months = it.months
                    days = it.days
                }
            } else {
                // Older devices take the first number before each unit letter; a missing number,
                // or one that does not fit an Int, counts as 0.
                years =
                        yearPattern.find(period)?.value?.removeSuffix("Y")?.toIntOrNull() ?: 0
                months =
                        monthPattern.find(period)?.value?.removeSuffix("M")?.toIntOrNull() ?: 0
                weeks = weekPattern.find(period)?.value?.removeSuffix("W")?.toIntOrNull() ?: 0
                days = dayPattern.find(period)?.value?.removeSuffix("D")?.toIntOrNull() ?: 0
            }

            // Example: P1Y2M3D gives 3 + 0 + 60 + 365 = 428.
            return (days + weeks * 7 + months * 30 + years * 365)
        }
    }
}
