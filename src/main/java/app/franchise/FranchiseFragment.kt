/*
 * Shows a franchise detail screen: a horizontal row of action stripes whose slots come from a
 * resource id array, above a carousel of seasons and their episodes. onCreate reads the arguments
 * and routes playback results to a BlockingHost found in onAttach, onViewCreated builds both
 * adapters and registers observers, and onResume asks the ViewModel to fetch the franchise. When a
 * localization arrives, observeViewModel subscribes to the franchise, favorite and watchlist data,
 * and each film delivery rebuilds the stripes and carousel categories. startPlayback only sends a
 * Title to checkStreamEntitlement, while titleNavigation values are handled by
 * startPlaybackFromEvent, which builds a PlaybackInfo and passes the playVideo result to the
 * loading dialog.
 */
package app.franchise

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentFranchiseDetailBinding
import app.carousel.CarouselAdapter
import app.carousel.CategoryMediaListener
import app.carousel.MediaSelectListener
import app.posters.PosterModel as EpisodeItem
import app.rows.CategoryRow as SeasonItem
import app.favorite.stripe.FavoriteStripeItem
import app.image.ImageUrlBuilder
import app.loading.LoadingFragment
import localization.Localization
import app.player.PlaybackInfo
import app.player.data.Resource
import app.util.ResourceUtils
import app.streamposition.StreamPosition
import app.ui.BaseFragment
import app.ui.BlockingHost
import app.ui.Dismissable
import app.ui.StatusMessage
import com.torvenor.androidtv.R
import com.ixnevel.torvenor.AcornApplication
import com.ixnevel.torvenor.ui.LoadingState
import com.ixnevel.torvenor.ui.playback.PlaybackType
import javax.inject.Inject
import app.model.Episode
import app.model.FeatureFilm
import navigation.Navigator
import app.list.CardAdapter as StripeAdapter
import app.list.CardItem as StripeItem
import stripe.TelveRixItem as ActionStripeItem
import app.tv.franchise.FranchiseStripeItem as EpisodesStripe
import telverix.TelveRixItem as PlayFromStripe
import ui.franchise.TelveRixItem as RecentlyWatchedStripe
import stripe.trailer.TrailerStripe
import watchlist.ui.WatchlistStripe

class FranchiseFragment : BaseFragment(), Dismissable {

    /**
     * Filled by the inject call in onCreate; its adapter.bindFilm gets the first chance to bind
     * each loaded film.
     */
    @Inject lateinit var uiAdaptersProvider: Navigator
    /**
     * Created in onViewCreated, replaced after every dismissal and nulled in onDestroyView;
     * favorite, watchlist and playVideo results are handed to it through setResult.
     */
    private var loadingDialog: LoadingFragment? = null
    /**
     * Carousel of seasons whose categories are replaced as a whole on each film load.
     */
    private var franchiseAdapter: CarouselAdapter? = null
    /**
     * Holds one item per slot id from R.array.franchise_stripes; each build method replaces the
     * item for its slot through updateItem.
     */
    private var stripeAdapter: StripeAdapter? = null

    // Set in onCreateView, cleared in onDestroyView
    private var binding: FragmentFranchiseDetailBinding? = null
    /**
     * Resolved in onAttach; when no BlockingHost is found it stays null and every host call made
     * through ?. is skipped.
     */
    private var callbacks: BlockingHost? = null

    /**
     * Created on first access and scoped to this fragment, so it outlives view recreation.
     */
    private val viewModel: FranchiseDetailViewModel by lazy {
        ViewModelProviders.of(this).get<FranchiseDetailViewModel>(FranchiseDetailViewModel::class.java)
    }
    /**
     * Read from the arguments in onCreate and cleared after the first automatic start in
     * resumePlaybackIfNeeded.
     */
    private var needToStartPlayback = false

    companion object Factory {
        /**
         * The bundle keys must match those read in onCreate and buildRecentlyWatchedStripe.
         */
        fun newInstance(
            franchiseId: String,
            isFeatureRecentlyWatchedEnabled: Boolean,
            needToStartPlayback: Boolean
        ) =
            FranchiseFragment().apply {
                val arguments = Bundle()
                arguments.putString("FRANCHISE_ID", franchiseId)
                arguments.putBoolean("FEATURE_RECENTLY_WATCHED_ENABLED", isFeatureRecentlyWatchedEnabled)
                arguments.putBoolean("KEY_IS_NEED_TO_START_PLAYBACK", needToStartPlayback)
                this.arguments = arguments
            }
    }

    /**
     * A null film or a blank title leaves every stripe and the carousel unchanged.
     */
    private fun onFilmLoaded(localization: Localization, film: FeatureFilm?) {
        val title = film?.title
        if (film == null || title.isNullOrEmpty()) return

        buildTrailerStripe(film, localization)
        buildRecentlyWatchedStripe(localization)

        // A film with seasons gets episode and play-from stripes; without seasons the watch-now
        // slot receives an item that carries only its position id.
        if (!film.seasons.isNullOrEmpty()) {
            buildEpisodesStripe(film, viewModel.episodes, localization)
            buildPlayFromStripe(film, viewModel.episodes, localization)
            binding!!.ratingText.visibility = View.VISIBLE
        } else {
            val item = ActionStripeItem()
            item.position = R.id.franchise_stripe_watch_now
            stripeAdapter?.updateItem(item)
        }

        // When the injected adapter reports that it bound the film, the label, visibility and
        // carousel steps below are skipped.
        if (uiAdaptersProvider.adapter.bindFilm(binding!!, film, viewModel.episodes)) return

        binding!!.labelText.visibility = View.GONE
        binding!!.homeView.visibility = View.VISIBLE

        val resources = resources
        val metrics = resources.displayMetrics
        // Episode images are requested at one fifth of the screen width, for example 384 px on a
        // 1920 px screen.
        val screenWidthPx = metrics.widthPixels
        franchiseAdapter?.run {
            val mediaItems = ArrayList<SeasonItem>(film.seasons.size)
            film.seasons.forEachIndexed { index, seasons ->
                val episodeItems = ArrayList<EpisodeItem>()
                seasons.episodes.forEach { media ->
                    val isEmpty = media.image.isNullOrEmpty() || media.id.isEmpty()
                    if (!isEmpty) {
                        val imageUrl = ImageUrlBuilder.buildUrl(media.image, screenWidthPx / 5, null)
                        val episodeItem = EpisodeItem(imageUrl, media.id)
                        viewModel.episodes
                            .firstOrNull { pos -> pos.episodeID == media.id }
                            ?.let { pos ->
                                val progress =
                                    if (pos.isAlmostFinished) pos.episodeLength else pos.position
                                episodeItem.setProgress(progress, pos.episodeLength)
                            }
                        episodeItems.add(episodeItem)
                    }
                }
                // The remembered selection is looked up by the season index as a string; a missing
                // or unknown id makes indexOfFirst return -1, which is coerced to 0, the first
                // item.
                val position = viewModel.playerParams[index.toString()]
                val posIndex =
                    episodeItems.indexOfFirst { it.id == position }.coerceAtLeast(0)
                val mediaItem = SeasonItem(seasons.name, episodeItems, episodeItems.size, posIndex)
                mediaItems.add(mediaItem)
            }
            categories = mediaItems
        }
    }

    private fun onLoadingStateChanged(it: LoadingState) {
        // The dialog is dismissed only if it is currently added; a fresh instance is then created
        // because a dismissed dialog fragment is not shown again here. A second request's Loading
        // can arrive while the first one's dialog is still up: that dialog stays.
        val isLoadingComplete = loadingDialog?.isAdded == true && it == LoadingState.Complete
        if (isLoadingComplete) {
            loadingDialog?.dismiss()
            loadingDialog = LoadingFragment.create()
        } else if (it == LoadingState.Loading && isAdded && loadingDialog?.isAdded == false) {
            loadingDialog?.show(parentFragmentManager, "loading")
        }
    }

    private fun onErrorReceived(it: StatusMessage?) {
        // A SUCCESS status is ignored; a null status reaches the when with a null message and
        // falls into the generic error branch.
        if (it?.status  == Resource.ResourceStatus.SUCCESS) {
            return
        }
        when(it?.message) {
            "ACCOUNT_ON_HOLD" ->  callbacks?.showAccountOnHold()
            "INVALID_SESSION" -> callbacks?.showInvalidSession()
            "UNAUTHORIZED" -> callbacks?.showUnauthorized()
            "NO_INTERNET" -> callbacks?.showNoInternet { onNoInternetRetry() }
            "STREAM_LIMIT_EXCEEDED" -> {
                // If no localization has been loaded yet, this error shows nothing.
                val localization = viewModel.localization.value
                if (localization != null) {
                    val title = localization.translate(
                        getString(R.string.error_title_key),
                        getString(R.string.error_title_default)
                    )
                    val message = localization.translate(
                        getString(R.string.error_stream_limit_exceeded_key),
                        getString(R.string.error_stream_limit_exceeded_default)
                    )
                    callbacks?.showStreamLimitExceeded(title, message)
                }
            }
            "ACCESS_FORBIDDEN" -> {
                // Same pattern as the stream-limit branch, with the country-availability texts.
                val localization = viewModel.localization.value
                if (localization != null) {
                    val title = localization.translate(
                        getString(R.string.error_title_key),
                        getString(R.string.error_title_default)
                    )
                    val message = localization.translate(
                        getString(R.string.error_video_is_not_available_for_country_key),
                        getString(R.string.error_video_is_not_available_for_country_default)
                    )
                    callbacks?.showAccessForbidden(title, message)
                }
            }
            else -> callbacks?.showError { onErrorRetry() }
        }
    }

    /**
     * Only shows the no-film screen when no franchise with a title has been loaded; otherwise the
     * retry does nothing here.
     */
    private fun onNoInternetRetry() {
        if (viewModel.franchise.value?.title.isNullOrEmpty()) {
            callbacks?.showNoFilm()
        }
    }

    private fun onErrorRetry() {
        if (viewModel.franchise.value?.title.isNullOrEmpty()) {
            callbacks?.showNoFilm()
        }
    }

    /**
     * Signed-out users get a position-only item in the favorite slot; signed-in users get a
     * toggle.
     */
    private fun setFavoriteStripe(isFavorite: Boolean, localization: Localization) {
        val item: StripeItem = if (!viewModel.isSignedIn()) {
            val stripeItem = ActionStripeItem()
            stripeItem.position = R.id.franchise_stripe_favorite
            stripeItem
        } else {
            FavoriteStripeItem(isFavorite, localization).apply {
                setOnSelected { _, it ->
                    val stripeItem = it as FavoriteStripeItem
                    // The local flag is flipped before the request, and the new value is sent to
                    // viewModel.favorite.
                    stripeItem.favorite = !stripeItem.favorite
                    loadingDialog?.setResult(viewModel.favorite(stripeItem.favorite))
                    true
                }
            }
        }
        stripeAdapter?.updateItem(item)
    }

    private fun buildPlayFromStripe(
        film: FeatureFilm,
        episodes: List<StreamPosition>,
        localization: Localization
    ) {
        // The play-from stripe needs a movie episode of type MOVIE with a saved position above
        // zero that is not almost finished; anything else puts a position-only item in the slot.
        val episode = film.movieEpisode
        val isMovie = episode?.type == "MOVIE"
        // A default StreamPosition stands in when no saved entry matches the movie episode's id.
        val position = episodes.firstOrNull { it.episodeID == episode?.id } ?: StreamPosition()
        if (!isMovie || position.position <= 0 || position.isAlmostFinished) {
            val item = ActionStripeItem().apply {
                this.position = R.id.franchise_stripe_play_from
            }
            stripeAdapter?.updateItem(item)
            return
        }
        stripeAdapter?.run {
            val item = PlayFromStripe(film, localization, episode).apply {
                setOnSelected { _, it ->
                    val stripeItem = it as PlayFromStripe
                    viewModel.currentIndex = stripeItem.id
                    // restart = true makes startPlaybackFromEvent use position 0 and
                    // PlaybackType.PLAY.
                    startPlayback(stripeItem.film, stripeItem.selectedItem, true)
                    true
                }
            }
            updateItem(item)
        }
    }

    private fun buildRecentlyWatchedStripe(localization: Localization) {
        // The stripe is offered only while the argument is true; selecting it sets the argument to
        // false, so the next film delivery puts the position-only item in that slot.
        val item: StripeItem = if (arguments?.getBoolean("FEATURE_RECENTLY_WATCHED_ENABLED") != true) {
            ActionStripeItem().apply { position = R.id.franchise_stripe_remove_recently }
        } else {
            RecentlyWatchedStripe(localization).apply {
                setOnSelected { _, _ ->
                    arguments?.putBoolean("FEATURE_RECENTLY_WATCHED_ENABLED", false)
                    viewModel.removeRecently()
                    true
                }
            }
        }
        stripeAdapter?.updateItem(item)
    }

    private fun buildTrailerStripe(film: FeatureFilm, localization: Localization) {
        // Without trailers the slot gets a position-only item; otherwise selection plays the first
        // trailer, cast to Episode, from position 0.
        val item : StripeItem = if (film.trailers.isEmpty()) {
            ActionStripeItem().apply {
                position = R.id.franchise_stripe_watch_trailer
            }
        } else {
            TrailerStripe(film, localization).apply {
                setOnSelected { _, it ->
                    val stripeItem = it as TrailerStripe
                    val trailer = stripeItem.film.trailers[0] as Episode
                    PlaybackInfo(
                        trailer.id,
                        stripeItem.film.id,
                        stripeItem.film.title,
                        "",
                        trailer.title,
                        false,
                        trailer.type,
                        PlaybackType.PLAY,
                        trailer.length.toDouble(),
                        viewModel.inWatchlist.value
                    ).apply {
                        // Set on the PlaybackInfo before it is passed to playVideo.
                        position = 0
                        viewModel.currentIndex = stripeItem.id
                        loadingDialog?.setResult(viewModel.playVideo(this))
                    }
                    true
                }
            }
        }
        stripeAdapter?.updateItem(item)
    }

    /**
     * Selecting the episodes stripe records its id as currentIndex and starts its selected episode
     * without a restart.
     */
    private fun buildEpisodesStripe(
        film: FeatureFilm,
        episodes: List<StreamPosition>,
        localization: Localization
    ) {
        stripeAdapter?.run {
            val item = EpisodesStripe(episodes, film, localization).apply {
                setOnSelected { _, it ->
                    val stripeItem = it as EpisodesStripe
                    viewModel.currentIndex = stripeItem.id
                    startPlayback(stripeItem.film, stripeItem.selectedEpisode)
                    true
                }
            }
            updateItem(item)
        }
    }

    /**
     * Mirrors setFavoriteStripe: position-only item when signed out, and a toggle whose new value
     * goes to viewModel.watchlist when signed in.
     */
    private fun buildWatchlistStripe(isInWatchlist: Boolean, localization: Localization) {
        val item : StripeItem = if (!viewModel.isSignedIn()) {
            val stripeItem = ActionStripeItem()
            stripeItem.position = R.id.franchise_stripe_watchlist
            stripeItem
        } else {
            WatchlistStripe(isInWatchlist, localization).apply {
                setOnSelected { _, it ->
                    val stripeItem = it as WatchlistStripe
                    stripeItem.isInWatchlist = !stripeItem.isInWatchlist
                    loadingDialog?.setResult(viewModel.watchlist(stripeItem.isInWatchlist))
                    true
                }
            }
        }
        stripeAdapter?.updateItem(item)
    }

    /**
     * Called on each franchise change through FilmObserver; it starts at most once, because the
     * flag is cleared only after a film value is present.
     */
    private fun resumePlaybackIfNeeded() {
        if (!needToStartPlayback) return
        viewModel.franchise.value?.let {
            startPlayback(it, null)
            needToStartPlayback = false
        }
    }

    /**
     * Does not start the player itself; it passes a Title to the entitlement check on the
     * ViewModel.
     */
    private fun startPlayback(film: FeatureFilm, episode: Episode?, restart: Boolean = false) {
        val title = Title(film, episode, restart)
        viewModel.checkStreamEntitlement(title)
    }

    /**
     * Called from LocalizationObserver with each non-null localization, which the film, favorite
     * and watchlist handlers then use to build stripes.
     */
    private fun observeViewModel(localization: Localization) {
        viewModel.run {

            franchise.observe(viewLifecycleOwner) {
                onFilmLoaded(localization, it)
            }

            val favoriteObserver = FavoriteObserver(favorite, this@FranchiseFragment, localization)
            val favoriteView = requireView()
            favoriteView.addOnAttachStateChangeListener(favoriteObserver)
            // A non-null window token means the view is already attached, so the attach callback
            // will not fire for this attachment and is called directly.
            if (favoriteView.windowToken != null) {
                favoriteObserver.onViewAttachedToWindow(favoriteView)
            }

            val watchlistObserver = WatchlistObserver(inWatchlist, this@FranchiseFragment, localization)
            val watchlistView = requireView()
            watchlistView.addOnAttachStateChangeListener(watchlistObserver)
            if (watchlistView.windowToken != null) {
                watchlistObserver.onViewAttachedToWindow(watchlistView)
            }
        }
    }

    /**
     * Invokes the selection listener of each episodes stripe, which starts playback of that
     * stripe's selected episode as if it had been chosen.
     */
    override fun dismiss() {
        stripeAdapter?.items?.forEach {
            if (it is EpisodesStripe) {
                it.selectedListener?.invoke(requireContext(), it)
            }
        }
    }

    /**
     * Returns false and plays nothing when the chosen episode is null, for example a non-movie
     * title without an episode.
     */
    private fun startPlaybackFromEvent(title: Title): Boolean {
        val episode = if (title.film.isMovie()) title.film.movieEpisode else title.episode
        if (episode == null) return false
        // A restart or a resume position of 0 gives PLAY, anything else RESUME.
        val resumePosition = if (title.restart) 0 else viewModel.getResumePosition(episode.id)
        val playbackType = when (resumePosition == 0) {
            true -> PlaybackType.PLAY
            else -> PlaybackType.RESUME
        }
        PlaybackInfo(
            episode.id,
            title.film.id,
            title.film.title,
            title.film.subtitleFor(episode.id),
            episode.title,
            true,
            episode.type,
            playbackType,
            episode.length.toDouble(),
            viewModel.inWatchlist.value
        ).apply {
            // The resume value is multiplied by 1000, so 125 becomes 125000.
            position = resumePosition * 1000L
            loadingDialog?.setResult(viewModel.playVideo(this))
        }
        return true
    }

    /**
     * Prefers the target fragment, then the nearest BlockingHost among the parent fragments, then
     * the activity, then the host object.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        var result : BlockingHost? = targetFragment as? BlockingHost
        if (result == null) {
            var currentFragment: Fragment? = this
            while (true) {
                val parentFragment = currentFragment?.parentFragment
                if (parentFragment == null) {
                    result = activity as? BlockingHost ?: host as? BlockingHost
                    break
                }
                if (parentFragment is BlockingHost) {
                    result = parentFragment
                    break
                }
                currentFragment = parentFragment
            }
        }
        callbacks = result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate; when the result arrives, the entitlement check is run again for
        // the title kept in viewModel.titleToPlay.
        setFragmentResultListener("DEFERRED_PLAYBACK") { _, _ ->
            viewModel.titleToPlay?.let {
                viewModel.checkStreamEntitlement(it)
            }
        }

        // Injection must precede onFilmLoaded, which reads uiAdaptersProvider.
        AcornApplication.uiComponent.inject(this)

        val id = arguments?.getString("FRANCHISE_ID")
        needToStartPlayback = arguments?.getBoolean("KEY_IS_NEED_TO_START_PLAYBACK") == true

        // onAttach has already run, so callbacks is available; returning here leaves franchiseId
        // unset and videoToPlay unobserved.
        if (id.isNullOrEmpty()) {
            callbacks?.run {
                showNoFilm()
                showPlaybackError()
            }
            return
        }
        viewModel.franchiseId = id
        // Observed with the fragment as owner, not the view, so it persists across view
        // recreation.
        viewModel.videoToPlay.observe(this) { playbackInfo ->
            playbackInfo ?: return@observe

            // A status message tells of a failure; a status without one starts the player.
            if (!playbackInfo.status?.message.isNullOrEmpty()) {
                callbacks?.run {
                    showPlaybackError()
                }
            } else {
                callbacks?.run {
                    startPlayer(playbackInfo)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container.
        val localBinding = FragmentFranchiseDetailBinding.inflate(inflater, container, false)
        localBinding.viewModel = viewModel
        // Lets the generated binding observe LiveData exposed through viewModel.
        localBinding.lifecycleOwner = this
        binding = localBinding
        return localBinding.root
    }

    /**
     * Adapters are detached from both lists before binding is dropped; binding!! assumes
     * onCreateView produced a view.
     */
    override fun onDestroyView() {
        stripeAdapter = null
        binding!!.run {
            homeView.setAdapter(null)
            stripe.setAdapter(null)
        }
        binding = null
        loadingDialog = null
        super.onDestroyView()
    }

    /**
     * Fetches on every resume, so returning to the screen reloads the franchise and drives all
     * franchise observers again.
     */
    override fun onResume() {
        super.onResume()
        viewModel.fetchFranchise()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = LoadingFragment.create()
        val context = requireContext()
        // The resource ids define the stripe slots that later updateItem calls target.
        val stripeIds = ResourceUtils.getResourceIds(R.array.franchise_stripes, context).toTypedArray()
        stripeAdapter = StripeAdapter(stripeIds)
        val stripeView = binding!!.stripe
        // Pressing up from the carousel moves focus to the stripe row.
        binding!!.homeView.nextFocusUpView = stripeView
        franchiseAdapter = CarouselAdapter()
        binding!!.homeView.adapter = franchiseAdapter
        val decoration = DividerItemDecoration(stripeView.context, DividerItemDecoration.HORIZONTAL)
        val divider = ContextCompat.getDrawable(requireContext(), R.drawable.divider)
        decoration.setDrawable(divider!!)
        stripeView.addItemDecoration(decoration)
        stripeView.setHasFixedSize(true)
        // With no animator, replaced stripe items appear without change animations.
        stripeView.setItemAnimator(null)
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        stripeView.setLayoutManager(layoutManager)
        stripeView.setAdapter(stripeAdapter)
        // Initial focus goes to the stripes only when no carousel selection has been remembered.
        if (viewModel.playerParams.isEmpty()) {
            binding!!.stripe.requestFocus()
        }
        franchiseAdapter?.run {
            showTitles = true
            // Plays the episode at the given season and position; an out-of-range index gives a
            // null episode, and a missing franchise returns false so the press is not consumed.
            onItemLongClickListener = setOnItemLongClickListener@{ categoryIndex, position ->
                viewModel.franchise.value?.let { film ->
                    val episode = film.seasons.getOrNull(categoryIndex)?.episodes?.getOrNull(position)
                    startPlayback(film, episode)
                    return@setOnItemLongClickListener true
                }
                false
            }
            mediaSelectListener = object : MediaSelectListener {
                override fun onMediaSelected(mediaId: String) {
                    // Cleared before the host opens the episode screen for this franchise id.
                    viewModel.currentIndex = null
                    callbacks?.run {
                        openEpisode(viewModel.franchiseId, mediaId)
                    }
                }
            }
            categoryMediaListener = object : CategoryMediaListener {
                override fun onCategoryMediaSelected(categoryId: String, mediaId: String) {
                    // Records the last selected media per category, read back by onFilmLoaded for
                    // the carousel position.
                    viewModel.playerParams[categoryId] = mediaId
                }
            }
        }
        // Loading-state changes drive the loading dialog.
        viewModel.status.observe(viewLifecycleOwner) { onLoadingStateChanged(it) }
        // Each titleNavigation value starts playback; the Boolean result is discarded.
        viewModel.titleNavigation.observe(viewLifecycleOwner) { startPlaybackFromEvent(it) }
        viewModel.state.observe(viewLifecycleOwner) { onErrorReceived(it) }

        // Stripes and the franchise observer are set up only once a localization arrives, through
        // observeViewModel.
        val localizationObserver = LocalizationObserver(viewModel.localization, this@FranchiseFragment)
        view.addOnAttachStateChangeListener(localizationObserver)
        if (view.windowToken != null) {
            localizationObserver.onViewAttachedToWindow(view)
        }

        // Each franchise delivery gives a pending automatic start a chance to run.
        val filmObserver = FilmObserver(viewModel.franchise, this)
        view.addOnAttachStateChangeListener(filmObserver)
        if (view.windowToken != null) {
            filmObserver.onViewAttachedToWindow(view)
        }
    }

    // Observes the favorite flag only while the view is attached to a window
    private class FavoriteObserver(
        private val liveData: LiveData<Boolean>,
        private val fragment: FranchiseFragment,
        private val localization: Localization
    ) : View.OnAttachStateChangeListener, Observer<Boolean?> {

        /**
         * A null value is treated as not favorite.
         */
        override fun onChanged(t: Boolean?) {
            fragment.setFavoriteStripe(t == true, localization)
        }

        /**
         * observeForever ignores lifecycle, so removal depends on the detach callback below.
         */
        override fun onViewAttachedToWindow(v: View) {
            liveData.observeForever(this)
        }

        /**
         * The listener also removes itself, so a later reattach of the same view does not resume
         * observing.
         */
        override fun onViewDetachedFromWindow(v: View) {
            liveData.removeObserver(this)
            v.removeOnAttachStateChangeListener(this)
        }
    }

    // Observes the watchlist flag only while the view is attached to a window
    private class WatchlistObserver(
        private val liveData: LiveData<Boolean>,
        private val fragment: FranchiseFragment,
        private val localization: Localization
    ) : View.OnAttachStateChangeListener, Observer<Boolean?> {

        /**
         * A null value is treated as not in the watchlist.
         */
        override fun onChanged(t: Boolean?) {
            fragment.buildWatchlistStripe(t == true, localization)
        }

        /**
         * observeForever ignores lifecycle, so removal depends on the detach callback below.
         */
        override fun onViewAttachedToWindow(v: View) {
            liveData.observeForever(this)
        }

        /**
         * Removes both the observer and the listener, so this observer ends with the first detach.
         */
        override fun onViewDetachedFromWindow(v: View) {
            liveData.removeObserver(this)
            v.removeOnAttachStateChangeListener(this)
        }
    }

    // Observes the localization only while the view is attached to a window
    private class LocalizationObserver(
        private val liveData: LiveData<Localization>,
        private val fragment: FranchiseFragment
    ) : View.OnAttachStateChangeListener, Observer<Localization?> {

        /**
         * Null localizations are skipped; each non-null value calls observeViewModel again.
         */
        override fun onChanged(t: Localization?) {
            if (t != null) {
                fragment.observeViewModel(t)
            }
        }

        /**
         * observeForever ignores lifecycle, so removal depends on the detach callback below.
         */
        override fun onViewAttachedToWindow(v: View) {
            liveData.observeForever(this)
        }

        /**
         * Removes both the observer and the listener, so this observer ends with the first detach.
         */
        override fun onViewDetachedFromWindow(v: View) {
            liveData.removeObserver(this)
            v.removeOnAttachStateChangeListener(this)
        }
    }

    // Observes the film only while the view is attached to a window
    private class FilmObserver(
        private val liveData: LiveData<FeatureFilm>,
        private val fragment: FranchiseFragment
    ) : View.OnAttachStateChangeListener, Observer<FeatureFilm?> {

        /**
         * The film value is ignored; resumePlaybackIfNeeded reads the franchise from the ViewModel
         * itself.
         */
        override fun onChanged(t: FeatureFilm?) {
            fragment.resumePlaybackIfNeeded()
        }

        /**
         * observeForever ignores lifecycle, so removal depends on the detach callback below.
         */
        override fun onViewAttachedToWindow(v: View) {
            liveData.observeForever(this)
        }

        /**
         * Removes both the observer and the listener, so this observer ends with the first detach.
         */
        override fun onViewDetachedFromWindow(v: View) {
            liveData.removeObserver(this)
            v.removeOnAttachStateChangeListener(this)
        }
    }
}
