package schedule

import androidx.lifecycle.MutableLiveData
import app.favorites.ScheduleRepository
import app.ui.BaseViewModel
import com.ixnevel.torvenor.AcornApplication
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import media.schedule.ScheduleEntry

// ViewModel for schedule page.
class ScheduleViewModel : BaseViewModel() {

    // Repository for schedule data.
    @Inject
    lateinit var scheduleRepository: ScheduleRepository

    // Cache of the selected media id per category, for retaining the selection.
    val selectedMediaIds = HashMap<String, String>()

    // List of media categories.
    val mediaByCategory: MutableLiveData<Map<String, List<ScheduleEntry>>> = MutableLiveData()

    init {
        // Insert repositories into the view model.
        AcornApplication.getDataComponent().inject(this)
    }

    /**
     * Resolves to an empty list when the fetch fails, returns no schedule, or the first schedule
     * has no categories.
     */
    suspend fun collectionAsync(n: String) = async {

        // Get localized prefix.
        val localizationCode = localizationRepository.preferredLanguage

        // Get the resource data from the repository.
        val resource = scheduleRepository.fetchCollection(n, localizationCode)

        var collections = listOf<ScheduleEntry>()
        if (resource.status == app.player.data.Resource.ResourceStatus.SUCCESS) {
            val schedule = resource.data
            schedule?.takeIf { it.isNotEmpty() }?.get(0)?.let {

                // Only use the collection when it has categories.
                if (!it.categories.isNullOrEmpty()) {
                    collections = it.categories
                }
            }
        }


        collections
    }

    // Call to notify that categories and media are ready.
    fun notifyMedia() {
        // The three fetches start before any await, so they run concurrently; results keep the
        // order new releases, coming soon, leaving soon.
        launch {
            val newReleases = collectionAsync(ScheduleCategory.NewReleases.label)
            val comingSoon = collectionAsync(ScheduleCategory.ComingSoon.label)
            val leavingSoon = collectionAsync(ScheduleCategory.LeavingSoon.label)
            val categoryMedia = mutableListOf<ScheduleEntry>().apply {
                addAll(newReleases.await())
                addAll(comingSoon.await())
                addAll(leavingSoon.await())
            }.groupBy { it.categoryId }
            mediaByCategory.postValue(categoryMedia)
        }
    }

    // Different schedule categories with there string label.
    enum class ScheduleCategory(val label: String) {
        NewReleases("newreleases"),
        ComingSoon("comingsoon"),
        LeavingSoon("leavingsoon")
    }
}
