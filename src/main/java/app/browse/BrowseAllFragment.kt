/*
 * Shows a screen of category carousels and passes user actions to a BlockingHost found when the
 * fragment is attached. The adapter's listeners send playback and category focus to that host and
 * store each category's last selected media in the view model, which fetches data again on every
 * resume. Failures reported through the view model's state become no-internet or error calls on
 * the host. Once the view is in a window, AttachObserver waits for a non-null Localization and
 * then adds a CategoryObserver, which rebuilds the adapter's rows from the first CollectionPage.
 * Both observers use observeForever, started and stopped by window attach and detach rather than
 * by lifecycle.
 */
package app.browse

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.binding.BrowseAllFragmentBinding
import app.carousel.CarouselAdapter
import app.carousel.CategoryMediaListener
import app.carousel.FocusListener
import app.carousel.MediaSelectListener
import app.image.ImageUrlBuilder
import app.posters.PosterModel as MediaItem
import app.posters.ViewAllPoster as ViewAllItem
import localization.Localization
import app.player.data.Resource
import app.rows.CategoryRow
import app.ui.BaseFragment
import app.ui.BlockingHost
import app.ui.StatusMessage
import app.util.getStringResource
import app.util.toArrayList
import com.torvenor.androidtv.R
import media.catalog.CollectionPage

class BrowseAllFragment : BaseFragment() {
    companion object {
        fun newInstance(): BrowseAllFragment = BrowseAllFragment()
    }
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(BrowseAllViewModel::class.java)
    }
    private val adapter: CarouselAdapter = CarouselAdapter()
    private var callbacks: BlockingHost? = null
    private var binding: BrowseAllFragmentBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Host lookup order is the target fragment, then the nearest ancestor fragment, then the
        // activity, then the fragment's host object. If none implements BlockingHost, callbacks
        // stays null and every later call on it is skipped.
        var parent: BlockingHost? = targetFragment as? BlockingHost // may be through setTargetFragment
        if (parent == null) {
            // nearest parent fragment acting as host, else the activity, else the fragment host
            var fragment: Fragment? = parentFragment
            while (parent == null && fragment != null) {
                parent = fragment as? BlockingHost
                fragment = fragment.parentFragment
            }
            if (parent == null) {
                parent = activity as? BlockingHost ?: host as? BlockingHost
            }
        }
        callbacks = parent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BrowseAllFragmentBinding.inflate(inflater, container, false).apply {
            viewModel = this@BrowseAllFragment.viewModel
            setLifecycleOwner(viewLifecycleOwner)
            homeView.adapter = adapter
        }
        // The binding was assigned on the line above, so the non-null assertion holds here.
        return binding!!.root
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives each view, so it is detached from the view
        // being destroyed before the binding is dropped.
        binding!!.homeView.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume refreshes the rows each time the screen returns to the
        // foreground.
        viewModel.notifyResource()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.mediaSelectListener = object : MediaSelectListener {
            override fun onMediaSelected(mediaId: String) {
                callbacks?.playMedia(mediaId, false)
            }
        }
        adapter.categoryMediaListener = object : CategoryMediaListener {
            override fun onCategoryMediaSelected(categoryId: String, mediaId: String) {
                // The row builder in CategoryObserver reads this map back, so a rebuilt row keeps
                // its last selected media.
                viewModel.selectedMedia[categoryId] = mediaId
            }
        }
        adapter.focusListener = object : FocusListener {
            override fun onCategoryFocused(categoryId: String, categoryName: String) {
                // A focused category with an empty id is reported to the host as an error instead
                // of being shown.
                if(categoryId.isEmpty()) {
                    callbacks?.showError()
                } else {
                    callbacks?.showCategory(categoryId, categoryName)
                }
            }
        }


        viewModel.state.observe(viewLifecycleOwner, Observer<StatusMessage> { statusMessage ->
            if (statusMessage == null) {
                return@Observer
            }

            // Only non-success statuses act here. The message "NO_INTERNET" picks the no-internet
            // screen, and any other message, including the empty string the view model uses for a
            // null message, picks the generic error.
            if (statusMessage.status != Resource.ResourceStatus.SUCCESS) {
                if ("NO_INTERNET" == statusMessage.message) {
                    callbacks?.showNoInternet()
                } else {
                    callbacks?.showError()
                }
            }
        })
        val data = viewModel.localization
        val v = AttachObserver(data, this, view)
        view.addOnAttachStateChangeListener(v)
        // The listener only fires on future attaches, so a view that is already in a window
        // (non-null token) is handled right away.
        if (view.windowToken != null) {
            v.onViewAttachedToWindow(view)
        }
    }
    class AttachObserver(private val data: LiveData<Localization>,
                         private val fragment: BrowseAllFragment,
                         private val view: View): View.OnAttachStateChangeListener, Observer<Localization?> {
        override fun onViewAttachedToWindow(v: View) {
            data.observeForever(this)
        }

        override fun onViewDetachedFromWindow(v: View) {
            // The observer removes itself from the view as well, so it observes for one
            // attach-detach cycle only.
            data.removeObserver(this)
            v.removeOnAttachStateChangeListener(this)
        }

        override fun onChanged(t: Localization?) {
            if (t != null) {
                val res = fragment.resources
                val dm = res.displayMetrics
                val preferredWidth = dm.widthPixels

                val data = fragment.viewModel.categories
                // Each non-null Localization adds a new CategoryObserver that carries that
                // Localization and the screen width in pixels.
                val o = CategoryObserver(data, fragment, t, preferredWidth)
                view.addOnAttachStateChangeListener(o)
                if (view.windowToken != null) {
                    o.onViewAttachedToWindow(view)
                }
            }
        }

    }
    class CategoryObserver(
        private val data: LiveData<List<CollectionPage>>,
        private val fragment: BrowseAllFragment,
        private val info: Localization,
        private val itemWidth: Int
    ): View.OnAttachStateChangeListener, Observer<List<CollectionPage>?> {
        override fun onViewAttachedToWindow(v: View) {
            data.observeForever(this)
        }

        override fun onViewDetachedFromWindow(v: View) {
            data.removeObserver(this)
            v.removeOnAttachStateChangeListener(this)
        }

        override fun onChanged(t: List<CollectionPage>?) {
            // A null or empty list leaves the adapter's existing rows unchanged.
            if (t != null && t.isNotEmpty()) {
                val adapter = fragment.adapter


                // Only the first page's options become rows, and null options produce no rows.
                adapter.categories = t[0].options.orEmpty().map { category ->
                    val media = category.media
                    val items: MutableList<MediaItem> = ArrayList()
                    for (m in media) {
                        val title = m.titleImage
                        val franchiseId = m.franchiseID
                        // Media without a title image or franchise id is dropped from the row.
                        if (!title.isNullOrEmpty() && !franchiseId.isNullOrEmpty()) {
                            // The image width is one fifth of the screen width. For example, 1920
                            // px gives 384 px.
                            val imageUrl = ImageUrlBuilder.buildUrl(title, itemWidth / 5, null)
                            items.add(MediaItem(imageUrl, franchiseId))
                        }
                    }
                    val type = items.toArrayList()

                    val selectedId = fragment.viewModel.selectedMedia[category.id]

                    // A view-all tile is appended only past seven items. For example, 8 items
                    // become 9 entries, while 7 stay at 7.
                    if (type.size > 7) {
                        val stringName = getStringResource(R.string.view_all, fragment.requireContext())
                        val other = ViewAllItem(info.getString(stringName, getStringResource(R.string.view_all, fragment.requireContext())))
                        type.add(other)
                    }
                    // selectedId is null for a category where nothing has been selected yet.
                    CategoryRow(category, type, selectedId)
                }
            }
        }
    }
}
