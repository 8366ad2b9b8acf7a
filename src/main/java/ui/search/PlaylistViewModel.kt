package ui.search

import androidx.lifecycle.MutableLiveData
import app.favorites.SearchRepository
import app.player.data.Resource
import app.ui.BaseViewModel
import app.ui.StatusMessage
import com.ixnevel.torvenor.AcornApplication
import kotlinx.coroutines.Job
import media.catalog.SearchResult
import storage.Preferences

/**
 * The search screen: the franchises and episodes that match the typed query, and the result the
 * viewer last selected. A new query cancels the search still running.
 */
class PlaylistViewModel : BaseViewModel() {

    lateinit var searchRepository: SearchRepository
    lateinit var preferences: Preferences

    val results = MutableLiveData<SearchResult>()
    /**
     * These expose the base class's state and localization under other names.
     */
    val statusMessages get() = state
    val localizationData get() = localization

    /** Row and column of the selected result; null while none is. */
    var selection: Pair<Int, Int>? = null
        /**
         * The selection changes only through updateSelection and resetSelection.
         */
        private set
    private var searchJob: Job? = null

    init {
        AcornApplication.getDataComponent().inject(this)
    }

    /** A blank query clears the results without a request. */
    fun search(query: String) {
        // Cancelling first means even a blank query stops an earlier search from overwriting the
        // cleared results.
        searchJob?.cancel()
        if (query.isBlank()) {
            results.value = SearchResult()
            return
        }
        searchJob = launchWithState {
            // The query is trimmed, so "  abc " searches "abc".
            val resource = searchRepository.perform(query.trim())
            // A success that carries no data is reported as a status, like a failure.
            if (resource.status == Resource.ResourceStatus.SUCCESS && resource.data != null) {
                results.value = resource.data
            } else {
                state.value = StatusMessage(resource.status, resource.message ?: "")
            }
        }
    }

    fun updateSelection(row: Int, column: Int) {
        selection = row to column
    }

    fun resetSelection() {
        selection = null
    }
}
