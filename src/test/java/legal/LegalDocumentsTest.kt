package legal

import app.platform.PlatformServices
import app.player.data.Resource
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.termsAndPrivacy.PrivacyPolicyFragmentViewModel
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.termsAndPrivacy.TermsOfUseFragmentViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import testing.idleWhile

/** The settings screen's terms page loads the document that the backend serves, or gets its error. */
@RunWith(RobolectricTestRunner::class)
class LegalDocumentsTest {
    @Test
    fun theTermsPageGetsTheTermsDocument() {
        StandInServer.start()
        val viewModel = TermsOfUseFragmentViewModel()
        viewModel.loadDocument(PlatformServices.instance.getEndpoints().getApiBaseUrl() + "terms")
        // The first value to arrive must already carry the parsed document.
        idleWhile { viewModel.document.value == null }
        assertEquals("Terms of use", viewModel.document.value!!.data!!.title)

        // A document the backend lacks comes back as an error, which the page hands to the host.
        val missing = TermsOfUseFragmentViewModel()
        missing.loadDocument(PlatformServices.instance.getEndpoints().getApiBaseUrl() + "nowhere")
        idleWhile(seconds = 5) { missing.document.value?.status == Resource.ResourceStatus.SUCCESS }
        assertEquals(Resource.ResourceStatus.ERROR, missing.document.value!!.status)

        // A body that is no document (here an image) is an error too, on either page.
        val privacy = PrivacyPolicyFragmentViewModel()
        privacy.loadDocument(PlatformServices.instance.getEndpoints().getApiBaseUrl() + "images/none.png")
        // Waits up to five seconds. A value still null fails the assertion below rather than
        // throwing.
        idleWhile(seconds = 5) { privacy.document.value == null }
        assertEquals(Resource.ResourceStatus.ERROR, privacy.document.value?.status)
    }
}
