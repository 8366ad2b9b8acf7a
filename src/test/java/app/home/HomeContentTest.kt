/*
 * Starts StandInServer and builds a HomeViewModel on the Robolectric application. It asks the view
 * model to fetch, then waits and reads its LiveData values directly.
 */
package app.home

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import testing.idleWhile

/** The home screen's content, as its view model loads it from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class HomeContentTest {
    @Test
    fun homeLoadsTheCarouselAndTheCategoryRows() {
        StandInServer.start()
        val viewModel = HomeViewModel(RuntimeEnvironment.getApplication())
        viewModel.fetchContent()
        // The wait also ends once state gets a value, so a failed load stops the waiting. The !!
        // on the next line then throws instead of the test hanging.
        idleWhile { viewModel.contentLiveData.value == null && viewModel.state.value == null }
        val content = viewModel.contentLiveData.value!!
        assertTrue(content.carousel!!.media.isNotEmpty())
        assertTrue(content.categoryList.isNotEmpty() && content.categoryList.all { it.media.isNotEmpty() })
    }
}
