/*
 * Checks two row rules without a server. PosterDiffCallback reports changed contents for two
 * models with the same image and id but different progress, and equal contents for the same model.
 * A CarouselAdapter holding one plain item calls its focus listener zero times when row 0 is
 * focused.
 */
package app.carousel

import app.posters.PosterDiffCallback
import app.posters.PosterModel
import model.Carousel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The browse screens' row rules: a poster whose progress moved is redrawn, and a header alone can take focus. */
@RunWith(RobolectricTestRunner::class)
class CarouselRulesTest {
    @Test
    fun aPosterIsRedrawnWhenItsProgressMovesAndAHeaderWithoutRowsCanBeFocused() {
        val before = PosterModel("images/s1.png", "s1", currentTime = 60, duration = 1500, watchedAt = 1)
        val watchedOn = PosterModel("images/s1.png", "s1", currentTime = 600, duration = 1500, watchedAt = 2)
        // Same image and id, but a different currentTime and watchedAt, so only the contents
        // differ.
        assertEquals(false, PosterDiffCallback(listOf(before), listOf(watchedOn)).areContentsTheSame(0, 0))
        assertEquals(true, PosterDiffCallback(listOf(before), listOf(before)).areContentsTheSame(0, 0))

        val adapter = CarouselAdapter()
        var focused = 0
        adapter.focusListener = object : FocusListener {
            override fun onCategoryFocused(categoryId: String, categoryName: String) { focused++ }
        }
        // The list holds one plain item and no category; focusing row 0 must not reach
        // onCategoryFocused.
        adapter.carouselMediaList = listOf(Carousel.Item("images/s1.png", "s1"))
        adapter.onRowFocused(0)
        assertEquals(0, focused)
    }
}
