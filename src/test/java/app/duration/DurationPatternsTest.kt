/*
 * Checks day counts worked out from ISO-8601 duration strings, and the zero given for text that
 * does not parse.
 */
package app.duration

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DurationPatternsTest {
    @Test
    fun countsMonthsAsThirtyAndYearsAs365Days() {
        // 1 year gives 365, 2 months give 60 and 3 days give 3, so the total is 428.
        assertEquals(428, DurationPatterns.parseToDays("P1Y2M3D"))
        assertEquals(30, DurationPatterns.parseToDays("P1M"))
        // A week counts as seven days, so 2W gives 14.
        assertEquals(14, DurationPatterns.parseToDays("P2W"))
    }

    @Test
    fun unparsableGivesZero() {
        assertEquals(0, DurationPatterns.parseToDays("one month"))
        // An empty string gives 0 rather than an exception.
        assertEquals(0, DurationPatterns.parseToDays(""))
    }
}
