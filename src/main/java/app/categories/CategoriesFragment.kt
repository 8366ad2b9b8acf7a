/*
 * Shows the user's media categories as horizontal carousel rows and passes selections on to a
 * host. Once the view exists, a localization observer starts a media observer. The media observer
 * sorts categories by ordinal, turns each category into a row of poster images and hands the rows
 * to the shared adapter. Both observers follow the view's window attachment rather than the
 * fragment lifecycle. A selection caches the chosen media for its category in the view model and
 * records whether it came from the recently watched row, and the open-media callback passes that
 * on.
 */
package app.categories

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.binding.MyTvBinding
import app.carousel.CarouselAdapter
import app.carousel.CategoryMediaListener
import app.carousel.MediaSelectListener
import app.posters.PosterModel as CarouselMedia
import app.rows.CategoryRow as CarouselRow
import app.image.ImageUrlBuilder.buildUrl as getTitleImage
import localization.Localization
import media.schedule.ScheduleEntry
import app.ui.BaseFragment
import app.ui.BlockingHost
import app.util.getStringResource
import com.torvenor.androidtv.R
import kotlin.jvm.internal.Ref
import media.catalog.MediaTV

class CategoriesFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; binder throws if it is read outside
     * that window.
     */
    private var binding: MyTvBinding? = null
    val viewModel by lazy {
        ViewModelProviders.of(this).get(MyTvViewModel::class.java)
    }

    /**
     * Lives as long as the fragment and is set on each new view; the category observer writes its
     * rows into it.
     */
    private val adapter = CarouselAdapter()
    private val binder get() = binding!!

    /**
     * Called for each localization the selection observer receives, and every row title comes from
     * that localization. It needs a created view, since it dereferences view with !!.
     */
    fun observeCategories(localization: Localization) {
        val widthPixels = resources.displayMetrics.widthPixels
        val cat = viewModel.mediaLiveData

        // Observes the media only while the view is attached to the window
        with(view!!){
            val observer =    AttachedCategoryObserver(
                liveData = cat,
                localization = localization,
                widthPixels = widthPixels,
                fragment = this@CategoriesFragment
            )

        addOnAttachStateChangeListener(observer)
            // A listener added to a view that is already attached gets no attach callback, so
            // observation is started by hand when the window token shows the view is attached.
            if (windowToken != null) {
                observer.onViewAttachedToWindow(this)
            }
        }
    }

    companion object {
        fun create() = CategoriesFragment()
    }

    /**
     * Receives open-media requests. It stays null if nothing in the lookup chain implements
     * BlockingHost, and selections then go nowhere.
     */
    var listener: BlockingHost? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Host lookup: target fragment, then parent fragments, then activity or host
        var candidate: BlockingHost? = targetFragment as? BlockingHost
        if(candidate == null){
            // Walks up through parent, grandparent and so on to the root; a missing parent gives
            // an empty sequence.
            candidate = generateSequence(parentFragment) { fragment ->
                fragment.parentFragment
            }.find {
                it is BlockingHost
            }  as? BlockingHost
        }
        if(candidate == null) {
            candidate = activity as? BlockingHost ?: host as? BlockingHost
        }
        listener = candidate
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MyTvBinding.inflate(inflater, container, false)
        binder.viewModel = viewModel
        binder.lifecycleOwner = viewLifecycleOwner
        binder.homeView.adapter = adapter
        return binder.root
    }

    override fun onDestroyView() {
        // Detaches the adapter from the old list view before the binding is dropped, because the
        // adapter outlives the view.
        binder.homeView.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.notifyMedia()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set when the last selected media came from the recently watched row
        val flag = Ref.BooleanRef()
        // Reads the flag value last written by CategorySelectionListener, which shares the same
        // Ref.
        adapter.mediaSelectListener = object : MediaSelectListener {
            override fun onMediaSelected(mediaId: String) {
                listener?.openMedia(mediaId, flag.element)
            }
        }
        adapter.categoryMediaListener = CategorySelectionListener(this, flag)
        with(view){
            val observer = AttachedSelectionObserver(viewModel.localization,this@CategoriesFragment)
            addOnAttachStateChangeListener(observer)
            if (windowToken != null) {
                observer.onViewAttachedToWindow(this)
            }
        }



    }

    /**
     * Ties a LiveData observation to a single attach period of a view. It observes forever while
     * the view is attached. On detach it stops observing and unregisters itself, so a later
     * re-attach does not restart it.
     */
    abstract class SimpleAttachedObserver<T>(val liveData: LiveData<T>) : View.OnAttachStateChangeListener, Observer<T?>{
        override fun onViewAttachedToWindow(v: View) {
            liveData.observeForever(this)
        }

        override fun onViewDetachedFromWindow(v: View) {
            liveData.removeObserver(this)
            v.removeOnAttachStateChangeListener(this)
        }
    }
    private class AttachedCategoryObserver(
        liveData: LiveData<Map<MediaTV.Category, List<MediaTV>>>,
        private val localization: Localization,
        private val widthPixels: Int,
        private val fragment: CategoriesFragment
    ) : SimpleAttachedObserver<Map<MediaTV.Category, List<MediaTV>>>(liveData){



        override fun onChanged(map: Map<MediaTV.Category, List<MediaTV>>?) {
            map?.let {

                
                val adapter = fragment.adapter

                // Rows follow Category ordinal order, whatever order the incoming map had.
                val mapOrdered = it.toSortedMap(CategoryComparator)

                val categories = mapOrdered.mapNotNull { mutableEntry ->
                    val category = mutableEntry.key ?: MediaTV.Category.Recently
                    val mediaTVList = mutableEntry.value
                    
                    // Media without a horizontal image are left out of the row.
                    val carouselMedia = mediaTVList.mapNotNull {
                        val s = it.imageHorizontal
                        if (s.isNullOrEmpty()) {
                            return@mapNotNull null
                        }

                        // Requests an image one fifth of the screen width, for example 384 px on a
                        // 1920 px display.
                        val image = getTitleImage(
                            s,
                            widthPixels / 5,
                            
                            null
                        )

                        CarouselMedia(image, it.mediaId)

                    }

                    // A category whose media all lack images produces no row at all.
                    if(carouselMedia.isNotEmpty()){

                        // The cache key is the category ordinal as a string. It is the same string
                        // used as the row id below and the key CategorySelectionListener writes
                        // with the categoryId it receives.
                        val mediaId = fragment.viewModel.stringCache.get(category.ordinal.toString())
                        // Falls back to the first item when the cached media is not in the row
                        val mediaIndex = carouselMedia.indexOfFirst { it.id == mediaId }.coerceAtLeast(0)

                        // Each title is looked up in the localization by a resource key, with a
                        // resource default passed alongside it.
                        val title = when(category){
                            MediaTV.Category.Recently -> localization.get( getStringResource(R.string.recently_watched_key,fragment.requireContext())
                                ,getStringResource(R.string.recently_watched_default,fragment.requireContext()))
                            MediaTV.Category.Watchlist -> localization.get(getStringResource(R.string.my_watchlist_key,fragment.requireContext())
                                ,getStringResource(R.string.my_watchlist_default,fragment.requireContext()) )
                            MediaTV.Category.Favorite -> localization.get(getStringResource(R.string.my_favorites_key,fragment.requireContext()),getStringResource(R.string.my_favorites_default,fragment.requireContext()))
                        }
                        // The last argument is the starting position in the row, so the row opens
                        // on the media last selected in it.
                        CarouselRow(
                            ScheduleEntry().apply {
                                setId(category.ordinal.toString())
                                setTitle(title)
                            },
                            carouselMedia,
                            null,
                            mediaIndex
                        )
                    }
                    else{
                        return@mapNotNull null
                    }
                }



                // Replaces all rows at once on every emission.
                adapter.categories = categories
            }
        }



    }
    private class AttachedSelectionObserver(
        liveData: LiveData<Localization>,
        private val fragment: CategoriesFragment
    ): SimpleAttachedObserver<Localization>(liveData){

        /**
         * A null localization is ignored; each non-null one registers a new category observer on
         * the current view.
         */
        override fun onChanged(localization: Localization?) {
            localization?.let {
                fragment.observeCategories(it)
            }
        }
    }
    private class CategorySelectionListener(private val fragment: CategoriesFragment, private val flag: Ref.BooleanRef): CategoryMediaListener{
        override fun onCategoryMediaSelected(categoryId: String, mediaId: String) {
                // For example, if Recently has ordinal 0, a selection in row "0" sets the flag to
                // true and a selection in any other row sets it to false.
                flag.element = MediaTV.Category.Recently.ordinal.toString() == categoryId
                fragment.viewModel.stringCache.put(
                categoryId,
                mediaId
            )
        }

    }



    object CategoryComparator :
        Comparator<MediaTV.Category> {
        override fun compare(a: MediaTV.Category, b: MediaTV.Category): Int {
            // Ordinals are small non-negative indices, so the subtraction cannot overflow; a
            // negative result puts a first.
            return a.ordinal - b.ordinal
        }
    }


}
