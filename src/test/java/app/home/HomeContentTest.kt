package app.home

import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

/** The home screen's content, as its view model loads it from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class HomeContentTest {
    @Test
    fun homeLoadsTheCarouselAndTheCategoryRows() {
        StandInServer.start()
        val viewModel = HomeViewModel(RuntimeEnvironment.getApplication())
        viewModel.fetchContent()
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.contentLiveData.value == null && viewModel.state.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val content = viewModel.contentLiveData.value!!
        assertTrue(content.carousel!!.media.isNotEmpty())
        assertTrue(content.categoryList.isNotEmpty() && content.categoryList.all { it.media.isNotEmpty() })
    }
}
