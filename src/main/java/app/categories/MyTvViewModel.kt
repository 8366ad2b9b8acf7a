/*
 * Builds a per-session map of TV items grouped by category from three sources: favorites,
 * watchlist and recently streamed items. notifyMedia starts all three lookups at once, waits for
 * each, merges their MediaTV lists, groups them by category and posts the result to mediaLiveData.
 * A source whose fetch fails or returns no data adds nothing.
 */
package app.categories

import androidx.lifecycle.MutableLiveData
import app.favorites.FavoritesRepository
import app.favorites.StreamRepository
import app.favorites.WatchlistRepository
import app.player.data.Resource
import app.ui.BaseViewModel
import com.ixnevel.torvenor.AcornApplication
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import media.catalog.MediaTV
import storage.Preferences

class MyTvViewModel : BaseViewModel() {

    val stringCache = hashMapOf<String, String>()

    init {
        // Injection fills the lateinit repositories and preferences declared below, so it must
        // happen before notifyMedia uses them.
        AcornApplication.getDataComponent().inject(this)
    }

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var streamRepository: StreamRepository

    @Inject
    lateinit var favoriteRepository: FavoritesRepository

    @Inject
    lateinit var watchlistRepository: WatchlistRepository

    val mediaLiveData = MutableLiveData<Map<MediaTV.Category, List<MediaTV>>>()

    fun notifyMedia() {
        launch {
            // All three tasks are created before any await, so they run at the same time. Results
            // are joined in favorites, watchlist, recent order, and groupBy keeps that order
            // within each category. A category with no items gets no key: for example, two
            // favorites and an empty watchlist produce only a Favorite key.
            val map = listOf(
                favoriteAsync(),
                watchlistAsync(),
                recentlyAsync()
            ).map { it.await() }.flatten().groupBy { it.category }

            mediaLiveData.value = map
        }
    }

    private suspend fun recentlyAsync() = async {
        val resource = streamRepository.getAll(preferences.sessionId)

        if (resource.status == Resource.ResourceStatus.SUCCESS && resource.data != null) {

            // Entries without a franchise id or franchise image are dropped before conversion.
            val recentlyWatchedFranchiseList =
                resource.data!!.list.filterNot { it.franchiseId.isNullOrEmpty() }
                    .filterNot { it.franchiseImage == null }

            recentlyWatchedFranchiseList.map {

                MediaTV.fromSummary(it)

            }.toList()

        } else {
            emptyList<MediaTV>()
        }
    }

    private suspend fun watchlistAsync() = async {
        val resource = watchlistRepository.getAll(preferences.sessionId)

        // An empty list takes the else branch. Kept items need both a franchise id and a
        // horizontal image.
        if (resource.status == Resource.ResourceStatus.SUCCESS && resource.data != null && !resource.data!!.list.isEmpty()) {

            val watchlistFranchiseList =
                resource.data!!.list.filterNot { it.franchiseId.isNullOrEmpty() }
                    .filterNot { it.imageHorizontal == null }

            watchlistFranchiseList.map {
                MediaTV.fromFranchise(it, MediaTV.Category.Watchlist)
            }
        } else
            emptyList()
    }

    private suspend fun favoriteAsync() = async {
        val resource = favoriteRepository.getAll(preferences.sessionId)

        // Favorites are converted without any filtering.
        if (resource.status == Resource.ResourceStatus.SUCCESS && resource.data != null && !resource.data!!.list.isEmpty()) {
            resource.data!!.list.map {
                MediaTV.fromFranchise(it, MediaTV.Category.Favorite)
            }
        } else
            emptyList()
    }
}
