/*
 * Loads the home screen: a carousel plus rows of category posters, built from content that the
 * view model publishes. When attached, it finds a BlockingHost to receive selection, error and
 * playback callbacks. Once the view exists, the adapter's listeners are wired to that host and the
 * view model. Each localization value triggers a content fetch and rebuilds the toolbar and rows.
 * Any playback command left in the activity-scoped view model is handled and cleared.
 */
package app.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.binding.HomeFragmentBinding
import app.carousel.CarouselAdapter
import app.carousel.CategoryMediaListener
import app.carousel.FocusListener
import app.carousel.MediaSelectListener
import app.image.ImageUrlBuilder
import app.posters.PosterModel as MediaItem
import app.posters.ViewAllPoster as ViewAllItem
import localization.Localization
import app.playback.PlaybackState
import app.player.data.Resource
import app.rows.CategoryRow
import app.ui.BaseFragment
import app.ui.BlockingHost
import app.ui.CommandViewModel
import app.util.ResourceUtils
import com.torvenor.androidtv.R
import media.catalog.MediaTV

class HomeFragment : BaseFragment() {

    private var listener: BlockingHost? = null
    private val adapter = CarouselAdapter()
    /**
     * Scoped to this fragment, so scrollPosition and recentMediaIds outlive view recreation but
     * not the fragment.
     */
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this).get(HomeViewModel::class.java)
    }

    /**
     * Scoped to the activity, so a command set elsewhere in the activity is visible here.
     */
    private val sharedViewModel: CommandViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(CommandViewModel::class.java)
    }

    private var _binding: HomeFragmentBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Resolves the host in this order: target fragment, nearest ancestor fragment, activity, then
     * host. If none implements BlockingHost, listener stays null and every callback is skipped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        var fragment = this.targetFragment
        if (fragment is BlockingHost) listener = fragment
        else {
            listener = null
            fragment = this
            // Walk up the parent fragments until one of them is a host
            do {
                // Stops at the top of the fragment tree, leaving listener null so the activity
                // fallback below runs.
                fragment = fragment?.parentFragment ?: break
                if (fragment is BlockingHost) {
                    listener = fragment as BlockingHost
                    break
                }
            } while (listener == null)
            if (listener == null) {
                listener = activity as? BlockingHost ?: host as? BlockingHost
            }
        }
        activity?.supportFragmentManager?.clearFragmentResult("KEY_RESULT_CURRENT_ITEM")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = HomeFragmentBinding.inflate(inflater, container, false)
        binding.viewModel = homeViewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.homeView.adapter = adapter
        return binding.root
    }

    override fun onDestroyView() {
        // Detaches the fragment-lifetime adapter from the dying view; onCreateView attaches it to
        // the next one.
        binding.homeView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.homeView.nextFocusUpView = binding.toolbar
        // Shared by the two listeners below. It is false until a category selection sets it, and
        // later holds whatever the last category selection set.
        var isRecentlyWatched = false

        adapter.mediaSelectListener = object : MediaSelectListener {
            override fun onMediaSelected(mediaId: String) {
                listener?.onMediaSelected(mediaId, isRecentlyWatched)
            }
        }

        adapter.categoryMediaListener = object: CategoryMediaListener {
            override fun onCategoryMediaSelected(categoryId: String, mediaId: String) {
                // True only when categoryId equals the string form of that enum constant.
                isRecentlyWatched = MediaTV.Category.Recently.toString() == categoryId
                homeViewModel.recentMediaIds[categoryId] = mediaId
            }

        }

        adapter.focusListener = object : FocusListener {

            override fun onCategoryFocused(categoryId: String, categoryName: String) {
                // An empty category id goes to the host as an error instead of a selection.
                if (categoryId.isEmpty())
                    listener?.onError()
                else
                    listener?.onCategorySelected(categoryId, categoryName)
            }
        }

        // Keeps the row position in the view model so a recreated view can restore it when content
        // arrives.
        adapter.setRowPositionSetter {
            pos: Int -> homeViewModel.scrollPosition = pos
        }

        homeViewModel.state.observe(viewLifecycleOwner, Observer {
            if (it == null)
                return@Observer
            // A non-success status whose message is "NO_INTERNET" goes to onNoInternet; every
            // other failure goes to onError.
            if (it.status != Resource.ResourceStatus.SUCCESS) {
                if ("NO_INTERNET" == it.message) {
                    listener?.onNoInternet()
                } else {
                    listener?.onError()
                }
            }
        })

        val data= homeViewModel.localization
        // Observes localization with observeForever only while the view is attached. On detach it
        // removes itself both as an observer and as an attach listener, so it serves one view
        // only.
        val attachListener = object : View.OnAttachStateChangeListener, Observer<Localization?> {
            override fun onViewAttachedToWindow(v: View) {
                data.observeForever(this)
            }

            override fun onViewDetachedFromWindow(v: View) {
                data.removeObserver(this)
                v.removeOnAttachStateChangeListener(this)
            }

            // A null localization is ignored; each non-null value refetches content and rebuilds
            // the toolbar.
            override fun onChanged(it: Localization?) {
                it?.let {
                    homeViewModel.fetchContent()
                    binding.toolbar.setButtons(buildToolbarButtons(homeViewModel.isSignedIn(),
                        homeViewModel.isPlaybackEnabled(), it))
                    // Full screen width; posters request a fifth of it, e.g. 1920 px wide gives
                    // 384 px images.
                    val imageWidth = resources.displayMetrics.widthPixels
                    // Each localization change replaces the content observer, so each value
                    // reaches one observer on the viewLifecycleOwner.
                    homeViewModel.contentLiveData.removeObservers(viewLifecycleOwner)
                    homeViewModel.contentLiveData.observe(viewLifecycleOwner, Observer { content ->
                        if (content == null) return@Observer
                        // True only for the first content delivered into an empty adapter, so
                        // focus is requested at most once.
                        val init = adapter.categories.isEmpty()
                        adapter.carouselMediaList = content.carousel?.media.orEmpty()
                        // Position 0 needs no restore, so only a saved position above 0 reselects
                        // a row.
                        if (homeViewModel.scrollPosition > 0)
                            adapter.selectItem(0, homeViewModel.scrollPosition)
                        adapter.categories = content.categoryList.map { category ->
                            val channels = category.media
                            val finalChannels = channels.mapNotNull { channel ->
                                val title = channel.titleImage
                                val id = channel.franchiseID
                                // Channels missing a title image or a franchise id are dropped
                                // from the row.
                                if (title.isNullOrEmpty() || id.isNullOrEmpty())
                                    null
                                else {
                                    val url = ImageUrlBuilder.buildUrl(title, imageWidth/5, null)
                                    MediaItem(url, id)
                                }
                            }
                            val list = finalChannels.toMutableList()
                            // The last media selected in this category, or null if none was
                            // recorded.
                            val lastId = homeViewModel.recentMediaIds[category.id]
                            // The recently watched row gets a localized name, falling back to a
                            // default, and never gets a view-all tile.
                            if (category.id == "Recently") {
                                category.setName(homeViewModel.localization.value?.getString(ResourceUtils.getString(R.string.recently_watched_key, requireContext()), ResourceUtils.getString(R.string.recently_watched_default, requireContext())))
                                CategoryRow(category, list, lastId)
                            } else {
                                // Only rows with more than seven posters get a trailing view-all
                                // tile: 8 posters get one, 7 do not.
                                if (finalChannels.size > 7) {
                                    val viewAll = it.getString(ResourceUtils.getString(R.string.view_all, requireContext()), ResourceUtils.getString(R.string.view_all, requireContext()))
                                    list.add(ViewAllItem(viewAll))
                                }
                                CategoryRow(category, list, lastId)
                            }
                        }
                        if (init && (adapter.categories.isNotEmpty() || adapter.carouselMediaList.isNotEmpty()))
                            binding.homeView.requestFocus()
                    })
                }
            }
        }
        view.addOnAttachStateChangeListener(attachListener)
        // A listener added after the view is already attached receives no attach call for that
        // attach, so the call is made directly.
        if (view.windowToken != null)
            attachListener.onViewAttachedToWindow(view)

        // Handles a pending command once and then clears it, so a new view does not replay it. Any
        // other state is cleared without calling the host.
        sharedViewModel.command.value?.let {state ->
            when (state) {
                is PlaybackState.Error -> listener?.onCategorySelected(state.categoryId, null)
                is PlaybackState.Stream -> listener?.onStreamRequested(state.mediaId, true, state.episodeId)
                is PlaybackState.Ready -> listener?.onPlaybackRequested(
                    state.mediaId,
                    state.episodeId,
                    state.franchiseId,
                    state.position
                )
            }
            sharedViewModel.clearCommand()
        }
    }

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }
}
