/*
 * Shows search results as a carousel beside an on-screen keyboard that types into the search
 * input, with data coming from PlaylistViewModel. Localization is observed while the view is
 * attached to a window, and each localization value calls showResults, which registers a
 * ResultsObserver that builds the carousel rows and installs a ResultsSelectListener. Selecting a
 * carousel item slides the keyboard aside, reports the position to the view model and keeps it in
 * pendingSelection, so the next results delivery can restore focus there. Focus leaving the
 * carousel slides the keyboard back and drops that position. Navigation and error screens go
 * through the BlockingHost found in onAttach.
 */
package ui.search

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.binding.SearchBinding
import app.carousel.CarouselAdapter
import app.carousel.ScrollListener
import app.player.data.Resource
import app.ui.BaseFragment
import app.ui.BlockingHost
import app.ui.StatusMessage
import com.torvenor.androidtv.R
import app.image.ImageUrlBuilder
import app.posters.PosterModel as CarouselItem
import localization.Localization
import media.catalog.SearchResult as SearchResults
import app.rows.CategoryRow as SearchSection

/**
 * Fragment for providing search results output and selection for a given query.
 */
class SearchFragment : BaseFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: SearchBinding? = null

    /**
     * Resolved in onAttach and may stay null, so every call on it uses a safe call.
     */
    private var listener: BlockingHost? = null
    /**
     * ViewModelProviders.of(this) scopes the view model to this fragment rather than to the
     * activity.
     */
    private val viewModel: PlaylistViewModel by lazy {
        ViewModelProviders.of(this).get(PlaylistViewModel::class.java)
    }
    private val resultsAdapter = CarouselAdapter()
    /**
     * Row and column of the last carousel selection. Cleared when the carousel loses focus or once
     * a results delivery restores it.
     */
    private var pendingSelection: Pair<Int, Int>? = null

    private val binding: SearchBinding
        get() {
            return _binding!!
        }

    /**
     * Uses the first BlockingHost found, in this order: target fragment, nearest ancestor
     * fragment, activity, then host.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        var parent: BlockingHost? = targetFragment as? BlockingHost
        if (parent != null) {
            listener = parent
            return
        }
        var fragment: Fragment? = this
        // Walks up the parentFragment chain, stopping at the first BlockingHost or when the chain
        // ends. The !! holds because the loop starts at this and breaks on null.
        do {
            fragment = fragment!!.parentFragment
            if (fragment == null) {
                break
            }
            parent = fragment as? BlockingHost
        } while (parent == null)
        if (parent != null) {
            listener = parent
            return
        }
        parent = activity as? BlockingHost
        if (parent != null) {
            listener = parent
            return
        }
        // Stays null when the host is not a BlockingHost either.
        listener = host as? BlockingHost
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = SearchBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Tying data binding to the view lifecycle stops updates once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onDestroyView() {
        // resultsAdapter is a fragment field that outlives the view, so it is detached before the
        // binding is dropped.
        binding.homeView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.homeView.adapter = resultsAdapter

        with(binding.keyboardView) {
            attachEditText(binding.searchInput)
            setUppercase(true)
        }

        binding.homeView.nextFocusUpView = binding.keyboardView
        // Losing carousel focus discards the pending selection, so later results do not pull focus
        // back into the carousel.
        binding.homeView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                animateKeyboardLeft(true)
                pendingSelection = null
            }
        }

        // For example, selecting row 1, column 3 stores (1, 3), and the next ResultsObserver
        // delivery re-selects that item.
        resultsAdapter.scrollListener = object: ScrollListener {
            override fun onItemSelected(row: Int, column: Int) {
                animateKeyboardRight(true)
                viewModel.updateSelection(row, column)
                pendingSelection = row to column
            }
        }

        // Only non-success statuses act. A message exactly equal to "NO_INTERNET" shows the
        // no-internet screen, any other message shows the generic error, and null is ignored.
        viewModel.statusMessages.observe(
            viewLifecycleOwner,
            object: Observer<StatusMessage?> {
                override fun onChanged(statusMessage: StatusMessage?) {
                    if (statusMessage == null) return

                    if (statusMessage.status != Resource.ResourceStatus.SUCCESS) {
                        if ("NO_INTERNET" == statusMessage.message)
                            listener?.showNoInternet()
                        else
                            listener?.showError()
                    }
                }
            }
        )

        // Observation follows the view's window attachment rather than the lifecycle:
        // observeForever on attach, removeObserver on detach.
        val localizationObserver = LocalizationObserver(viewModel.localizationData, this)
        view.addOnAttachStateChangeListener(localizationObserver)
        // Start observing right away when the view is already attached
        if (view.windowToken != null) {
            localizationObserver.onViewAttachedToWindow(view)
        }
    }

    /**
     * Franchises are matched first and open with false as the second argument. Otherwise, when
     * episodes exist, the id must belong to one of them, because first throws
     * NoSuchElementException when nothing matches. With no match and no episodes nothing happens.
     */
    class ResultsSelectListener(private val search: SearchResults, private val fragment: SearchFragment): app.carousel.MediaSelectListener {

        override fun onMediaSelected(mediaId: String) {
            if (search.franchises != null && search.franchises.isNotEmpty()) {
                val match = search.franchises.firstOrNull { it.id == mediaId }

                if (match != null) {
                    fragment.viewModel.resetSelection()
                    fragment.listener?.openFranchise(mediaId, false)
                    return
                }
            }

            if (search.episodes != null && search.episodes.isNotEmpty()) {
                fragment.viewModel.resetSelection()
                // The episode lookup runs only when a listener exists, but the selection is reset
                // either way.
                fragment.listener?.let { listener ->
                    val ep = search.episodes.first { it.id == mediaId }
                    listener.openEpisode(ep.franchiseId, mediaId)
                }
            }
        }
    }

    class LocalizationObserver constructor(private val data: LiveData<Localization>, private val fragment: SearchFragment): View.OnAttachStateChangeListener, Observer<Localization?> {
        override fun onChanged(localization: Localization?) {
            localization?.let {
                fragment.showResults(it)
            }
        }

        override fun onViewAttachedToWindow(v: View) {
            data.observeForever(this)
        }

        /**
         * Removing itself makes the observer single-use: reattaching the same view does not
         * restart observation.
         */
        override fun onViewDetachedFromWindow(v: View) {
            data.removeObserver(this)
            v.removeOnAttachStateChangeListener(this)
        }
    }

    /**
     * Turns each results value into carousel rows for the given localization and screen width.
     */
    class ResultsObserver constructor(private val data: LiveData<SearchResults>, private val fragment: SearchFragment, private val localization: Localization, private val screenWidthPx: Int): View.OnAttachStateChangeListener, Observer<SearchResults?> {
        override fun onChanged(search: SearchResults?) {
            search?.let {
                // When both lists are empty, rows are cleared and the select listener and pending
                // selection are left unchanged.
                if (search.episodes.isNullOrEmpty() && search.franchises.isNullOrEmpty()) {
                    fragment.resultsAdapter.categories = emptyList()
                    return
                }
                val franchiseItems: List<CarouselItem> = search.franchises.orEmpty().map {
                    // Posters are a fifth of the screen width, for example 1920 / 5 = 384 px. The
                    // !! throws for any result without an image.
                    val titleImage = ImageUrlBuilder.buildUrl(it.image!!, screenWidthPx / 5, null)
                    CarouselItem(titleImage, it.id)
                }

                val episodeItems: List<CarouselItem> = search.episodes.orEmpty().map {
                    val episodeImage = ImageUrlBuilder.buildUrl(it.image!!, screenWidthPx / 5, null)
                    CarouselItem(episodeImage, it.id)
                }

                val searchSections = arrayListOf<SearchSection>()

                // Only non-empty lists get a section, franchises before episodes, so with no
                // franchises the episode row has index 0.
                if (franchiseItems.isNotEmpty()) {
                    val label = localization.getString(
                        fragment.getString(
                            R.string.search_page_franchises_result_label_key
                        ), fragment.getString(
                            R.string.search_page_franchises_result_label_default
                        )
                    )

                    searchSections.add(SearchSection(label, franchiseItems, franchiseItems.size))
                }

                if (episodeItems.isNotEmpty()) {
                    val label = localization.getString(
                        fragment.getString(
                            R.string.search_page_episodes_result_label_key
                        ), fragment.getString(
                            R.string.search_page_episodes_result_label_default
                        )
                    )

                    searchSections.add(SearchSection(label, episodeItems, episodeItems.size))
                }

                fragment.resultsAdapter.categories = searchSections
                // Rebuilt with this search so selected ids are resolved against the results
                // currently on screen.
                fragment.resultsAdapter.mediaSelectListener = ResultsSelectListener(search, fragment)

                // The pending position is cleared before focusing, so it is restored once for each
                // stored selection.
                fragment.pendingSelection?.let { pending ->
                    fragment.pendingSelection = null
                    fragment.binding.homeView.requestFocus()
                    fragment.resultsAdapter.selectItem(pending.first, pending.second)
                }
            }
        }

        override fun onViewAttachedToWindow(v: View) {
            data.observeForever(this)
        }

        override fun onViewDetachedFromWindow(v: View) {
            data.removeObserver(this)
            v.removeOnAttachStateChangeListener(this)
        }
    }

    /**
     * Returns a plain instance with no arguments.
     */
    companion object {
        /**
         * Get a new instance of SearchFragment
         */
        fun create(): SearchFragment {
            return SearchFragment()
        }
    }

    /**
     * The shift is based on display height rather than width: a 1080 px height gives 1080 × 1.1 =
     * 1188 px. Input, keyboard and clear button dim to half alpha while the empty and subtitle
     * texts fade in. Without animation the duration is 1 ms instead of 400 ms.
     */
    private fun animateKeyboardRight(isNeedToAnimate: Boolean) {
        Log.d("SEARCH_FRAGMENT", "animateKeyboardRight -> isNeedToAnimate = $isNeedToAnimate")
        val set = AnimatorSet()

        val height = resources.displayMetrics.heightPixels
        val translateX = height * 1.1f

        set.playTogether(
            ObjectAnimator.ofFloat(binding.searchInput, "translationX", translateX),
            ObjectAnimator.ofFloat(binding.keyboardView, "translationX", translateX),
            ObjectAnimator.ofFloat(binding.clearButton, "translationX", translateX),
            ObjectAnimator.ofFloat(binding.searchInput, "alpha", 0.5f),
            ObjectAnimator.ofFloat(binding.keyboardView, "alpha", 0.5f),
            ObjectAnimator.ofFloat(binding.clearButton, "alpha", 0.5f),
            ObjectAnimator.ofFloat(binding.emptyText, "alpha", 1f),
            ObjectAnimator.ofFloat(binding.subtitleText, "alpha", 1f)
        )

        set.duration = if(isNeedToAnimate) 400L else 1L
        set.start()
    }

    /**
     * Reverses animateKeyboardRight: it restores translation and full alpha and hides the empty
     * and subtitle texts, using the same durations.
     */
    private fun animateKeyboardLeft(isNeedToAnimate: Boolean) {
        Log.d("SEARCH_FRAGMENT", "animateKeyboardLeft -> isNeedToAnimate = $isNeedToAnimate")
        val set = AnimatorSet()

        set.playTogether(
            ObjectAnimator.ofFloat(binding.searchInput, "translationX", 0f),
            ObjectAnimator.ofFloat(binding.keyboardView, "translationX", 0f),
            ObjectAnimator.ofFloat(binding.clearButton, "translationX", 0f),
            ObjectAnimator.ofFloat(binding.searchInput, "alpha", 1f),
            ObjectAnimator.ofFloat(binding.keyboardView, "alpha", 1f),
            ObjectAnimator.ofFloat(binding.clearButton, "alpha", 1f),
            ObjectAnimator.ofFloat(binding.emptyText, "alpha", 0f),
            ObjectAnimator.ofFloat(binding.subtitleText, "alpha", 0f)
        )

        set.duration = if(isNeedToAnimate) 400L else 1L
        set.start()
    }

    /**
     * Called for each localization value and registers a new attach-bound ResultsObserver each
     * time. view!! throws if the fragment has no view.
     */
    private fun showResults(localization: Localization) {
        val screenWidthPx = resources.displayMetrics.widthPixels
        val results = viewModel.results
        val view = view!!
        val resultsObserver = ResultsObserver(results, this, localization, screenWidthPx)
        view.addOnAttachStateChangeListener(resultsObserver)
        // Start observing right away when the view is already attached
        if (view.windowToken != null) {
            resultsObserver.onViewAttachedToWindow(view)
        }
    }
}
