package app.spotlight

import androidx.lifecycle.MutableLiveData
import app.favorites.CollectionRepository
import app.player.data.Resource
import app.ui.BaseViewModel
import app.ui.StatusMessage
import com.ixnevel.torvenor.AcornApplication
import javax.inject.Inject
import kotlinx.coroutines.launch
import media.catalog.EpisodeSummary
import app.util.LiveDataUtils

class SpotlightViewModel : BaseViewModel()
{
    @Inject
    lateinit var repository: CollectionRepository

    init
    {
        AcornApplication.dataComponent.inject(this)
    }

    /**
     * The carousel that contains the spotlight
     */
    private var carouselId = ""

    /**
     * The currently-loaded page
     */
    private var currentPage = 0

    /**
     * Whether there are more spotlights to load
     */
    private var canLoadMore = false

    /**
     * Whether the spotlight page is being loading
     */
    @Volatile
    private var fetching = false

    /**
     * The current number of items per page
     */
    private var pageSize = 16

    /**
     * Values for the currently-selected item
     */
    val selectedMedia = MutableLiveData<EpisodeSummary>()

    /**
     * Observable for the result of a category request
     */
    val categoriesLiveData = MutableLiveData<List<EpisodeSummary>>()

    /**
     * The name of the loaded category
     */
    val selectedMediaId: MutableLiveData<String> = LiveDataUtils.withDefault(MutableLiveData(), "")

    /**
     * The media items currently loaded
     */
    private var mediaItems: List<EpisodeSummary> = emptyList()

    /**
     * Load page-at-position with titles selected for display
     *
     * @param page The page number to fetch
     */
    private fun fetchPage(page: Int)
    {
        // Requests that arrive while a fetch is running are dropped, not queued.
        if (fetching)
        {
            return
        }

        fetching = true

        launch {
            val resource = repository.fetch(
                    carouselId,
                    lang = localizationRepository.getPreferredLanguage(),
                    page = page,
                    size = pageSize)

            val carousel = resource.data?.firstOrNull()
            val firstCarousel = carousel?.categories?.firstOrNull()

            if (resource.status === Resource.ResourceStatus.SUCCESS && firstCarousel != null)
            {
                // Takes the page number from the response instead of the requested one, so later
                // pages continue from what the server returned.
                currentPage = firstCarousel.page
                canLoadMore = currentPage < firstCarousel.pageCount
                // Pages are appended; load() is what empties the list.
                mediaItems = mediaItems.toMutableList().also { it.addAll(firstCarousel.media) }
                selectedMediaId.value = firstCarousel.name
                categoriesLiveData.value = mediaItems
                fetching = false
            }
            else
            {
                state.value = StatusMessage(resource.status, resource.message ?: "")
                // On failure the list is emptied and further paging stops until load() is called
                // again.
                LiveDataUtils.update(categoriesLiveData, emptyList())
                fetching = false
                canLoadMore = false
            }
        }
    }

    /**
     * Load the next page if there are remaining episodes
     */
    private fun loadNextPage()
    {
        if (canLoadMore)
        {
            // Pre-increment stores the next page before fetching, so a request that is dropped or
            // fails still advances currentPage.
            fetchPage(++currentPage)
        }
    }

    /**
     * Updates the spotlight carousel to include the new item
     */
    fun selectMedia(currentMediaId: String)
    {
        var index = -1

        // Searches from the end, so with duplicate franchise IDs the last match wins.
        mediaItems.listIterator(mediaItems.size).apply {
            while (hasPrevious())
            {
                if (previous().franchiseID == currentMediaId)
                {
                    // After previous() returns the match, nextIndex() equals that match's index.
                    index = nextIndex()
                    break
                }
            }
        }

        if (index in 0..(mediaItems.size - 1))
        {
            selectedMedia.value = mediaItems[index]

            /* Load the next page once the selection is within a page of the end */
            if (index > (mediaItems.size - pageSize))
            {
                loadNextPage()
            }
        }
    }

    /**
     * Load the first page of a spotlight carousel
     *
     * @param id The ID associated with the collection to be loaded
     */
    fun load(id: String)
    {
        this.carouselId = id
        this.currentPage = 0
        this.mediaItems = emptyList()

        // Always requests page 0 first; later pages follow the page numbers the response reports.
        fetchPage(currentPage)
    }
}
