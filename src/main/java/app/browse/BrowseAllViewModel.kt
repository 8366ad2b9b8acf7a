/*
 * Loads guide collection pages for the preferred language inside launchWithState and publishes
 * them through categories. On failure it posts a StatusMessage to state and sets categories to an
 * empty list. selectedMedia keeps each category's last selected media id for as long as the view
 * model lives.
 */
package app.browse

import androidx.lifecycle.MutableLiveData
import app.favorites.GuideRepository
import app.player.data.Resource
import app.ui.BaseViewModel
import app.ui.StatusMessage
import app.util.update
import com.ixnevel.torvenor.AcornApplication
import javax.inject.Inject
import media.catalog.CollectionPage

class BrowseAllViewModel : BaseViewModel() {
    val selectedMedia = HashMap<String, String>()
    val categories: MutableLiveData<List<CollectionPage>> = MutableLiveData()
    @Inject
    lateinit var repository: GuideRepository

    init {
        // The repository is injected during construction, so it is ready before notifyResource
        // runs.
        AcornApplication.getDataComponent().inject(this)
    }



    fun notifyResource() {
        launchWithState {

            val resource = repository.fetch(localizationRepository.preferredLanguage)
            // A success status with null data is handled as a failure.
            if (resource.status == Resource.ResourceStatus.SUCCESS && resource.data != null) {
                categories.value = resource.data
            } else {
                state.value = StatusMessage(resource.status, resource.message ?: "")
                categories.update(emptyList())
            }
        }
    }
}
