package legal

import app.platform.PlatformServices
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.termsAndPrivacy.TermsOfUseFragmentViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import testing.idleWhile

/** The settings screen's terms page loads the document that the backend serves. */
@RunWith(RobolectricTestRunner::class)
class LegalDocumentsTest {
    @Test
    fun theTermsPageGetsTheTermsDocument() {
        StandInServer.start()
        val viewModel = TermsOfUseFragmentViewModel()
        viewModel.loadDocument(PlatformServices.instance.getEndpoints().getApiBaseUrl() + "terms")
        idleWhile { viewModel.document.value == null }
        assertEquals("Terms of use", viewModel.document.value!!.data!!.title)
    }
}
