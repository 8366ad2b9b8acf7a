/*
 * Loads the home content and the recently watched row and merges them into one value posted to
 * contentLiveData. A failed home fetch reports its status through state and yields
 * BrowseAllItems.EMPTY. scrollPosition and recentMediaIds hold UI position across fragment views.
 */
package app.home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.util.FeatureFlags
import app.home.BrowseAllItems
import media.schedule.ScheduleEntry
import app.favorites.FranchiseRepository
import app.favorites.HomeRepository
import app.favorites.StreamRepository
import app.player.data.Resource
import storage.Preferences
import app.ui.BaseAndroidViewModel
import app.ui.StatusMessage
import com.ixnevel.torvenor.AcornApplication
import javax.inject.Inject
import kotlinx.coroutines.async
import media.catalog.EpisodeSummary

class HomeViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Filled by the inject call in init; reading a field before that throws.
     */
    @Inject
    lateinit var preferences: Preferences
    @Inject
    lateinit var homeRepository: HomeRepository
    @Inject
    lateinit var streamRepository: StreamRepository
    @Inject
    lateinit var franchiseRepository: FranchiseRepository

    var scrollPosition: Int = 0
    val recentMediaIds = HashMap<String, String>()
    val contentLiveData = MutableLiveData<BrowseAllItems>()

    init {
        AcornApplication.dataComponent.inject(this)
    }

    fun isSignedIn() = preferences.isSignedIn()
    fun isPlaybackEnabled() = preferences.isPlaybackEnabled()

    /**
     * Returns a Deferred. A failed or empty fetch posts its status and yields EMPTY instead of
     * data.
     */
    private suspend fun homeAsync() = async {
        val resource = homeRepository.fetch(localizationRepository.preferredLanguage)
        if (resource.status == Resource.ResourceStatus.SUCCESS && resource.data != null) resource.data
        else {
            // A null message is posted as an empty string.
            state.postValue(StatusMessage(resource.status, resource.message?:""))
            BrowseAllItems.EMPTY
        }
    }

    private suspend fun recentlyAsync() = async {
        val sessionId = preferences.sessionId
        val resource = streamRepository.getAll(sessionId)
        // A franchise list with no image among it counts as no recently watched row. Franchises
        // without an image are filtered out.
        if (resource.status == Resource.ResourceStatus.SUCCESS && resource.data != null && resource.data!!.list.any { it.franchiseImage != null }) {
            // The id "Recently" is the one the fragment checks when naming the row.
            ScheduleEntry().also {
                it.setId("Recently")
                it.setMedia(resource.data!!.list.filter { it.franchiseImage != null }.map {
                    EpisodeSummary(it)
                }.toList())
            }
        } else
            ScheduleEntry.EMPTY
    }

    /**
     * The home request is started before the recent result is awaited, so the two can overlap.
     */
    fun fetchContent() {
        launchWithState {
            val homeDeferred = homeAsync()
            val recent = if (FeatureFlags.isRecentlyWatchedEnabled()) recentlyAsync().await() else ScheduleEntry.EMPTY
            val content = homeDeferred.await()
            // The recent row is prepended only when both results are non-empty; a failed home
            // fetch drops it, and EMPTY is still posted.
            if (content != BrowseAllItems.EMPTY && recent != ScheduleEntry.EMPTY)
                content.categoryList.add(0, recent)
            contentLiveData.postValue(content)
        }
    }
}
