package schedule

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.binding.ScheduleBinding
import app.carousel.CarouselAdapter
import app.carousel.CategoryMediaListener
import app.carousel.FocusListener
import app.posters.PosterModel as ImageItem
import app.rows.CategoryRow as MediaRow
import app.carousel.MediaSelectListener
import app.posters.ViewAllPoster as TitleItem
import app.image.ImageUrlBuilder
import localization.Localization
import app.ui.BaseFragment
import app.ui.BlockingHost
import app.util.asString
import app.util.toArrayList
import com.torvenor.androidtv.R
import media.schedule.ScheduleEntry

class ScheduleFragment : BaseFragment() {

    // Binding to main layout for page.
    private var _binding: ScheduleBinding? = null

    // Adapter for carousel.
    private val adapter = CarouselAdapter()

    // ViewModel for binding to schedule.
    private val viewModelLazy = lazy { ViewModelProviders.of(this).get(ScheduleViewModel::class.java) }

    // Interface for schedule callback.
    private var callbacks: BlockingHost? = null

    val binding: ScheduleBinding
        get() = _binding!!

    val viewModel: ScheduleViewModel
        get() = viewModelLazy.value

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Prefer the target fragment as host; otherwise walk up parent fragments until one
        // implements BlockingHost, falling back to the activity and then the host object.
        var parent: Any? = targetFragment
        if (parent !is BlockingHost) {
            var fragment: Fragment = this
            do {
                val nextParent = fragment.parentFragment
                if (nextParent == null) {
                    parent = activity
                    if (parent !is BlockingHost) {
                        parent = host
                    }
                    break
                }
                fragment = nextParent
                parent = nextParent
            } while (parent !is BlockingHost)
        }

        // Stays null when nothing in the chain implements BlockingHost, so every callback use
        // below is null-safe.
        callbacks = parent as? BlockingHost
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // The binding exists only between onCreateView and onDestroyView; reading binding outside
        // that window throws.
        _binding = ScheduleBinding.inflate(inflater, group, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.homeView.adapter = adapter
        return binding.root
    }

    override fun onDestroyView() {
        // Detach the adapter before dropping the binding so the recycler does not keep this
        // fragment's adapter alive after the view is gone.
        binding.homeView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the schedule every time the page returns to the foreground.
        viewModel.notifyMedia()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Handle select callback for carousels.
        adapter.mediaSelectListener = object : MediaSelectListener {
            override fun onMediaSelected(mediaId: String) {
                callbacks?.openMedia(mediaId, false)
            }
        }

        // Remember the selected item inside each carousel.
        adapter.categoryMediaListener = object : CategoryMediaListener {
            override fun onCategoryMediaSelected(categoryId: String, mediaId: String) {
                viewModel.selectedMediaIds.set(categoryId, mediaId)
            }
        }

        // Handle focus callback for carousels.
        adapter.focusListener = object : FocusListener {
            override fun onCategoryFocused(categoryId: String, categoryName: String) {

                // An empty category id means no real category has focus, so the host is told
                // separately.
                if (!categoryId.isEmpty()) {
                    callbacks?.onCategoryFocused(
                        categoryId = categoryId,
                        categoryName = categoryName
                    )

                } else {
                    callbacks?.onEmptyCategoryFocused()
                }
            }
        }

        observeLocalization()
    }

    // Set up callback to bind to localization data to driving the view.
    fun observeLocalization() {

        // Get observable instance for data source.
        val data = viewModel.localization

        // Get current view reference.
        val view = requireView()

        // Set up observer to detect localization changes.
        val observer = object : Observer<Localization?>, View.OnAttachStateChangeListener {

            // A null localization is ignored; rows are built only once localization is available.
            override fun onChanged(o: Localization?) {
                o?.let { localization ->

                    // Screen width to determine thumbnail size.
                    val screenWidth = resources.displayMetrics.widthPixels

                    // Observable instance for collection data source.
                    val categoryData = viewModel.mediaByCategory

                    // Obtain current view for categories observer.
                    val view = requireView()

                    // View change lister for categories observer.
                    val viewChangeListener = object : Observer<Map<String, List<ScheduleEntry>>?>, View.OnAttachStateChangeListener {

                        // Runs on every schedule update and rebuilds all rows from scratch.
                        override fun onChanged(o: Map<String, List<ScheduleEntry>>?) {

                            // Observed schedule collection by category.
                            val mediaByCategory = o ?: return

                            // List of media.
                            val mediaCategories = mutableListOf<MediaRow>()

                            // Transform as required by carousel.
                            for ((category, schedule) in mediaByCategory) {
                                val categoryName = category
                                // Only the first entry of each category group is shown; groupBy
                                // never yields an empty list, so this index is always present.
                                val scheduleCollection = schedule[0]

                                // Items without a title image or franchise id are dropped; each
                                // thumbnail is one fifth of the screen width, e.g. 384 px on a
                                // 1920 px screen.
                                val media = scheduleCollection.media
                                        .filter { !it.titleImage.isNullOrEmpty() && !it.franchiseID.isNullOrEmpty() }
                                        .map {
                                            ImageItem(
                                                    imageUrl = ImageUrlBuilder.buildUrl(it.titleImage!!, screenWidth / 5, null),
                                                    id = it.franchiseID
                                            )
                                        }.toArrayList<ImageItem>()

                                // Categories left with no displayable items get no row at all.
                                if (media.isEmpty()) {
                                    continue
                                }

                                // Get selected media id for this category.
                                val selectedMediaId = viewModel.selectedMediaIds[categoryName]

                                // If category contains over 7 items add a view all item.
                                if (media.size > 7 && scheduleCollection.pageCount > 1) {
                                    val title = R.string.view_all.asString(requireContext())
                                    val titleItem = TitleItem(localization.getString(title, R.string.view_all.asString(requireContext())))
                                    media.add(titleItem)
                                }

                                // Add category image items.
                                mediaCategories.add(
                                        MediaRow(
                                                collection = scheduleCollection,
                                                displayItems = media,
                                                selectedMediaId = selectedMediaId)
                                )
                            }

                            // When every category was skipped the host is told there is no content
                            // instead of showing an empty carousel.
                            if (mediaCategories.isEmpty()) {
                                callbacks?.onNoContent()
                            } else {
                                adapter.categories = mediaCategories
                            }
                        }

                        override fun onViewAttachedToWindow(v: View) {
                            // Register to listen for livedata.
                            categoryData.observeForever(this)
                        }

                        override fun onViewDetachedFromWindow(v: View) {
                            // Stop listening when view is not shown.
                            categoryData.removeObserver(this)
                            // The listener removes itself on detach, so a later attach needs a
                            // fresh call to observeLocalization.
                            v.removeOnAttachStateChangeListener(this)
                        }
                    }
                    // Add listener for attach state changes.
                    view.addOnAttachStateChangeListener(viewChangeListener)
                    // Check to see if the view is attached, then manually call the listener if necessary.
                    if (view.windowToken != null) {
                        viewChangeListener.onViewAttachedToWindow(view)
                    }
                }
            }

            override fun onViewAttachedToWindow(v: View) {
                // Register to listen for live data as long as view is attached.
                data.observeForever(this)
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Stop listening for live data if the view is not attached.
                data.removeObserver(this)
                // Removing itself prevents a second registration if the same view is attached
                // again.
                v.removeOnAttachStateChangeListener(this)
            }
        }

        // Add listener for attach state changes.
        view.addOnAttachStateChangeListener(observer)

        // Check to see if the view is attached, then manually call the listener if necessary.
        if (view.windowToken != null) {
            observer.onViewAttachedToWindow(view)
        }
    }

    companion object
}
