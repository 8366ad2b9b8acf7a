/*
 * Shows a spotlight collection as one grid row fed by SpotlightViewModel. onCreate starts loading
 * the collection named by the "id" argument, and onViewCreated wires the CarouselAdapter listeners
 * and attaches a SpotlightObserver. While the view is attached to a window, that observer turns
 * each list of episode summaries into poster items and replaces the adapter's rows. Selecting an
 * item calls selectMedia on the view model, which updates selectedMedia and may fetch another
 * page. Failed loads go to the BlockingHost found in onAttach, as a no-internet screen or an error
 * with a retry.
 */
package app.spotlight

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.binding.SpotlightFragmentBinding
import app.bundle.createBundle
import app.carousel.CarouselAdapter
import app.carousel.CategoryMediaListener
import app.carousel.MediaSelectListener
import app.image.ImageUrlBuilder
import app.player.data.Resource
import app.ui.BaseFragment
import app.ui.BlockingHost
import app.posters.PosterModel as GridItem
import media.catalog.EpisodeSummary
import app.rows.CategoryRow

class SpotlightFragment : BaseFragment()
{
    /**
     * Wrapper for the display of a spotlight item
     */
    private class SpotlightObserver(private val liveData: LiveData<List<EpisodeSummary>>,
                                    private val fragment: SpotlightFragment,
                                    private val screenWidthPx: Int) : View.OnAttachStateChangeListener, Observer<List<EpisodeSummary>?>
    {
        override fun onChanged(categories: List<EpisodeSummary>?)
        {
            categories?.let { it ->
                val list = it.map {
                    // Summaries with no image URL or an empty franchise ID become null and are
                    // dropped by filterNotNull, so row positions count only the kept posters.
                    if (it.imageUrl.isNullOrEmpty() || it.franchiseID.isEmpty())
                    {
                        null
                    }
                    else
                    {
                        // Images are requested at a fifth of the screen width, e.g. 1920 px wide
                        // gives 384 px.
                        val imageUrlBuilder = ImageUrlBuilder.buildUrl(it.imageUrl, screenWidthPx / 5, null)
                        GridItem(imageUrlBuilder, it.franchiseID)
                    }
                }.filterNotNull()

                /* Identify the initially-selected item */
                var focusIndex = 0

                // Focus goes to the first poster whose id equals the selected franchise ID; with
                // nothing selected or no match, focusIndex stays 0.
                loop@ for ((index, element) in list.withIndex())
                {
                    when (element.id)
                    {
                        fragment.viewModel.selectedMedia.value?.franchiseID ->
                        {
                            focusIndex = index

                            break@loop
                        }
                    }
                }

                val rowName = ""
                // The view model appends each page to its list, so every change rebuilds one row
                // holding all posters loaded so far, and the categories setter redraws the whole
                // adapter.
                fragment.adapter.categories = listOf(CategoryRow(rowName, list, list.size, focusIndex))
            }
        }

        override fun onViewAttachedToWindow(v: View)
        {
            // observeForever is tied to no lifecycle, so updates arrive only between this call and
            // the removal on detach.
            liveData.observeForever(this)
        }

        override fun onViewDetachedFromWindow(v: View)
        {
            liveData.removeObserver(this)

            // The listener removes itself on the first detach, so a later reattach of the same
            // view does not resume observing.
            v.removeOnAttachStateChangeListener(this)
        }
    }

    /**
     * Wrapper for a Runnable to retry a request on failure
     */
    private class RetryRunnable(private val fragment: SpotlightFragment) : Runnable
    {
        // Dismisses the blocking overlay and loads the collection again.
        override fun run()
        {
            fragment.callbacks?.hideBlocking()
            // Retries with the same "id" argument that onCreate used.
            fragment.arguments?.getString("id")?.let { fragment.viewModel.load(it) }
        }
    }

    companion object
    {
        /**
         * Creates a new [SpotlightFragment] for the specified ID
         *
         * @param id The ID of the collection for which to load a spotlight
         *
         * @return A new [SpotlightFragment] instance
         */
        fun newInstance(id: String): SpotlightFragment
        {
            return SpotlightFragment().apply {
                // onCreate and RetryRunnable both read the ID back from this bundle.
                arguments = createBundle("id" to id)
            }
        }
    }

    /**
     * The ViewModel associated with the Spotlight page
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(SpotlightViewModel::class.java) }

    /**
     * The adapter that supplies the rows to the RecyclerView
     */
    private val adapter = CarouselAdapter()

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding : SpotlightFragmentBinding? = null

    /* Required to navigate to a title detail page */
    private var callbacks: BlockingHost? = null

    override fun onAttach(context: Context)
    {
        super.onAttach(context)

        /* Look at the target, then the parent fragments, then the activity and finally the host */
        var found = targetFragment as? BlockingHost
        var fragment: Fragment? = parentFragment

        // The nearest parent fragment that implements BlockingHost wins; the activity and then the
        // host are tried only when no target or parent fragment does.
        while (found == null && fragment != null)
        {
            found = fragment as? BlockingHost
            fragment = fragment.parentFragment
        }

        callbacks = found
                ?: activity as? BlockingHost
                        ?: host as? BlockingHost
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // A missing or empty ID falls through to hide the blocking overlay and close the screen;
        // return@onCreate skips that once loading starts.
        arguments?.getString("id")?.let {
            if (!it.isEmpty())
            {
                viewModel.load(it)

                return@onCreate
            }
        }

        /* Without an ID there is nothing to show */
        callbacks?.hideBlocking()
        callbacks?.closeScreen()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View?
    {
        binding = SpotlightFragmentBinding.inflate(inflater, container, false).apply {
            viewModel = this@SpotlightFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
            homeView.adapter = this@SpotlightFragment.adapter
        }

        return binding?.root
    }

    override fun onDestroyView()
    {
        // The adapter is a fragment field that outlives the view; clearing it here makes the
        // adapter drop its stored RecyclerView in onDetachedFromRecyclerView.
        binding?.homeView?.adapter = null
        binding = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        adapter.apply {

            /* Forward title selection */
            mediaSelectListener = object : MediaSelectListener
            {
                override fun onMediaSelected(mediaId: String)
                {
                    callbacks?.openMedia(mediaId, false)
                }
            }

            /* Update the player to the selected item */
            categoryMediaListener = object : CategoryMediaListener
            {
                override fun onCategoryMediaSelected(categoryId: String, mediaId: String)
                {
                    // Passes the franchise ID of the selected poster, which selectMedia looks up
                    // in the loaded summaries.
                    viewModel.selectMedia(mediaId)
                }
            }
        }

        viewModel.state.observe(viewLifecycleOwner, Observer {
            it?.let {
                // Any status other than SUCCESS is treated as a failure; only the message
                // "NO_INTERNET" picks the no-internet screen, every other failure offers a retry.
                when (it.status)
                {
                    Resource.ResourceStatus.SUCCESS -> {}
                    else ->
                    {
                        if ("NO_INTERNET" == it.message)
                        {
                            callbacks?.showNoInternet()
                        }
                        else
                        {
                            callbacks?.showError(RetryRunnable(this))
                        }
                    }
                }
            }
        })

        val observer = SpotlightObserver(
                viewModel.categoriesLiveData,
                this,
                resources.displayMetrics.widthPixels)

        view.addOnAttachStateChangeListener(observer)

        /* Start observing right away when the view is already attached */
        if (view.windowToken != null)
        {
            // When the view is already attached, no attach event comes for the current attachment,
            // so observing is started by hand.
            observer.onViewAttachedToWindow(view)
        }
    }
}
