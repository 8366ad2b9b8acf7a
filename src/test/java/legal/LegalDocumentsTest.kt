package legal

import android.os.Looper
import app.platform.PlatformServices
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.termsAndPrivacy.TermsOfUseFragmentViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

/** The settings screen's terms page loads the document that the backend serves. */
@RunWith(RobolectricTestRunner::class)
class LegalDocumentsTest {
    @Test
    fun theTermsPageGetsTheTermsDocument() {
        StandInServer.start()
        val viewModel = TermsOfUseFragmentViewModel()
        viewModel.loadDocument(PlatformServices.instance.getEndpoints().getApiBaseUrl() + "terms")
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.document.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals("Terms of use", viewModel.document.value!!.data!!.title)
    }
}
