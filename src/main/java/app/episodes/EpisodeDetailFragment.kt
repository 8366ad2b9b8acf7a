/*
 * Shows one franchise as a carousel of season rows with episode posters, plus a horizontal row of
 * action stripes, and turns the user's choices into playback requests. onCreate reads the
 * arguments, resolves nothing else and starts loading the franchise. onViewCreated builds both
 * adapters and hooks view model LiveData through attach-state observers. Once a Localization
 * arrives, each change of the film rebinds the stripes, while FranchiseObserver reapplies the
 * selection and rebuilds the carousel. Clicks go through requestPlayback to viewModel.playTitle.
 * Emissions of titleToPlay reach launchPlayer, and playbackInfo results are forwarded to the
 * BlockingHost found in onAttach.
 */
package app.episodes

import telverix.TelveRixItem
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentEpisodeDetailBinding
import app.carousel.CarouselAdapter
import app.carousel.CategoryMediaListener
import app.carousel.MediaSelectListener
import app.carousel.ScrollListener
import app.model.Episode
import app.model.FeatureFilm
import stripe.TelveRixItem as EmptyStripeItem
import app.posters.PosterModel as EpisodeItem
import app.tv.franchise.FranchiseStripeItem as EpisodeStripeItem
import app.franchise.Title
import app.image.ImageUrlBuilder
import app.loading.LoadingFragment
import localization.Localization
import app.player.PlaybackInfo
import app.player.data.Resource
import app.rows.CategoryRow as SeasonStripeItem
import app.streamposition.StreamPosition
import app.list.CardAdapter as StripeAdapter
import app.ui.BaseFragment
import app.ui.BlockingHost
import app.ui.Dismissable
import app.util.ResourceUtils
import com.torvenor.androidtv.R
import com.ixnevel.torvenor.ui.LoadingState
import com.ixnevel.torvenor.ui.playback.PlaybackType

class EpisodeDetailFragment :
        BaseFragment(),
        Dismissable {

    /**
     * Holds the binding only from onCreateView until onDestroyView; the getter below uses !! and
     * so throws outside that window.
     */
    private var _binding: FragmentEpisodeDetailBinding? = null

    private val binding get() = _binding!!

    /**
     * Resolved in onAttach; every use goes through ?. so nothing happens when no host was found.
     */
    private var callbacks: BlockingHost? = null

    /**
     * Empty means no explicit episode. It is filled from EPISODE_ID, from carousel selections and
     * from the KEY_RESULT_CURRENT_ITEM result, and a non-empty value wins over every other choice
     * in applySelection.
     */
    private var selectedEpisodeId: String = ""

    /**
     * Created in onViewCreated, swapped for a fresh instance each time LoadingStateObserver
     * dismisses it, and dropped in onDestroyView.
     */
    private var loadingDialog: LoadingFragment? = null

    /**
     * Scoped to this fragment through ViewModelProviders.of(this) and created on first access; the
     * nested observer classes reach it through this property.
     */
    private val viewModel: EpisodeViewModel by lazy {
        ViewModelProviders.of(this).get(EpisodeViewModel::class.java)
    }

    private var seasonAdapter: CarouselAdapter? = null

    /**
     * The two cached stripe items let later binds update the existing item in place instead of
     * building a new one; both are nulled in onDestroyView so a new view builds them again.
     */
    private var episodeStripe: EpisodeStripeItem? = null

    private var seasonStripe: TelveRixItem? = null
    private var stripeAdapter: StripeAdapter? = null

    /**
     * Looks up the selected episode from the view model's season and episode indices, where
     * getOrNull gives null for out-of-range values. A resume stripe appears only for a saved
     * position that is non-zero and leaves more than 60 remaining. Example: with length 1500,
     * position 1400 leaves 100 and shows the stripe, while 1450 leaves 50 and shows the
     * placeholder. singleOrNull also gives null when two positions match, so duplicates fall to
     * the placeholder.
     */
    private fun bindSeasonStripe(film: FeatureFilm, playbacks: List<StreamPosition>, localization: Localization) {
        val seasonNode = film.seasons.getOrNull(viewModel.selectedSeasonIndex())
        val episodeNode = seasonNode?.episodes?.getOrNull(viewModel.selectedEpisodeIndex())

        val playback = playbacks.singleOrNull { it.episodeID == episodeNode?.id }

        if (playback != null && playback.position != 0 && playback.episodeLength - playback.position > 60) {
            // stripe with playbacks is already exists? Just update it as StripeItem!
            seasonStripe?.let {
                // Only the selected episode changes on the cached item; its click handler reads
                // item.selectedItem, so it plays whatever was bound last.
                it.selectedItem = episodeNode
                stripeAdapter?.updateItem(it)
                return
            }

            // preparing checked stripe
            seasonStripe = TelveRixItem(film, localization, episodeNode).apply {
                // The true passed to requestPlayback sets shouldStartFromBeginning, so this stripe
                // restarts the episode instead of resuming it.
                setOnSelected { _, item ->
                    item as TelveRixItem
                    viewModel!!.onStripeClicked(item.id)
                    requestPlayback(item.film, item.selectedItem, true)
                    true
                }
            }

            stripeAdapter?.updateItem(seasonStripe!!)
        } else {
            // empty stripe preparing
            stripeAdapter?.let {
                // When no resume point qualifies, a placeholder with position
                // franchise_stripe_play_from is passed to updateItem; seasonStripe keeps any
                // earlier cached item, and that item is reused the next time a position qualifies.
                val telveRixItem = EmptyStripeItem().apply {
                    position = R.id.franchise_stripe_play_from
                }
                it.updateItem(telveRixItem)
            }
        }
    }

    /**
     * Unlike the resume stripe, this stripe is always bound. The first call builds it from every
     * playback, and later calls pass only the selected episode's position, or an empty
     * StreamPosition() when none or several match.
     */
    private fun bindEpisodeStripe(film: FeatureFilm, playbacks: List<StreamPosition>, localisation: Localization) {
        val seasonNode = film.seasons.getOrNull(viewModel.selectedSeasonIndex())
        val episodeNode = seasonNode?.episodes?.getOrNull(viewModel.selectedEpisodeIndex())

        // stripe with playbacks is already exists? Just update it as StripeItem!
        episodeStripe?.let {
            val playback = playbacks.filter { playback -> playback.episodeID == episodeNode?.id }
                    .singleOrNull() ?: StreamPosition()

            it.updatePosition(playback, viewModel.selectedSeasonIndex(), viewModel.selectedEpisodeIndex())
            stripeAdapter?.updateItem(it)
            return
        }

        // preparing checked stripe
        episodeStripe = EpisodeStripeItem(playbacks, film, localisation, viewModel.selectedSeasonIndex(), viewModel.selectedEpisodeIndex()).apply {
            // requestPlayback uses its default of false here, so this stripe resumes rather than
            // restarts.
            setOnSelected { _, item ->
                item as EpisodeStripeItem
                viewModel.onStripeClicked(item.id)
                requestPlayback(item.film, item.selectedEpisode)
                true
            }
        }

        stripeAdapter?.updateItem(episodeStripe!!)
    }

    /**
     * Builds one row per season. Episodes lacking an image or an id are skipped, so a poster's
     * index in a row can differ from the episode's index in the season. Poster width is a fifth of
     * the screen width, for example 1920 px gives 384.
     */
    private fun buildSeasonItems(film: FeatureFilm) : List<SeasonStripeItem> {
        val maxWidth = resources.displayMetrics.widthPixels

        val stripes = arrayListOf<SeasonStripeItem>()

        film.seasons.forEachIndexed { seasonIndex, seasonNode ->

            val episodes = arrayListOf<EpisodeItem>()

            for (episodeNode in seasonNode.episodes) {
                if (episodeNode.image.isNullOrEmpty() || episodeNode.id.isEmpty()) continue

                val episodeItem = EpisodeItem(
                        ImageUrlBuilder.buildUrl(
                                episodeNode.image,
                                maxWidth / 5,
                                null
                        ),
                        episodeNode.id
                )

                // Read again for every episode; a null or empty list leaves the poster without
                // progress, and only the first matching position is used.
                val stream = viewModel.streamPositions()
                if (stream != null && stream.isNotEmpty()) {
                    val playback = stream.firstOrNull { playback -> playback.episodeID ==  episodeNode.id }
                    if (playback != null) {
                        episodeItem.setProgress(playback.position, playback.episodeLength)
                    }
                }

                episodes.add(episodeItem)
            }

            // The key is the season index as a string, for example "0" for the first season.
            val selectedItem = viewModel.selectedMediaIds()[seasonIndex.toString()]

            var selectedIndex = episodes.indexOfFirst { it.id == selectedItem }
            // An unknown or missing id falls back to the first poster in the row.
            if (selectedIndex < 0) selectedIndex = 0

            stripes.add(SeasonStripeItem(seasonNode.name, episodes, seasonNode.number, selectedIndex))
        }

        return stripes
    }

    /**
     * Runs on every film change, so the selection is applied again each time. Bundle.getInt
     * returns 0 for an absent key, so when arguments exist without SELECTED_SEASON the values are
     * 0 and 0. With no episode id or season id, that selects season 0, episode 0.
     */
    private fun applySelection(film: FeatureFilm) {
        val selectedSeason = arguments?.getInt("SELECTED_SEASON")
        val selectedEpisode = arguments?.getInt("SELECTED_EPISODE")
        val selectedSeasonId = arguments?.getString("SEASON_ID")

        when {
            // Because carousel selections overwrite selectedEpisodeId, the user's last pick
            // survives later film updates.
            selectedEpisodeId.isNotEmpty() -> {
                viewModel.selectEpisodeById(selectedEpisodeId)
            }
            selectedSeasonId != null -> {
                viewModel.selectSeasonById(selectedSeasonId)
            }
            (selectedSeason != null && selectedEpisode != null && selectedSeason >= 0 && selectedEpisode >= 0) -> {
                viewModel.selectEpisode(selectedSeason, selectedEpisode)
            }
            (selectedSeason != null && selectedSeason >= 0) -> {
                viewModel.selectSeason(selectedSeason)
            }
        }

        // The categories are rebuilt before selectItem so that the indices refer to the new rows.
        seasonAdapter?.categories = buildSeasonItems(film)
        seasonAdapter?.selectItem(viewModel.selectedSeasonIndex(), viewModel.selectedEpisodeIndex())
    }

    /**
     * A one-shot autoplay. The flag clears only once both the film and the selected episode are
     * present, and the episode and season observers both call this, so whichever value arrives
     * second starts playback.
     */
    private fun resumePlaybackIfNeeded() {
        if (shouldStartPlayback) {
            val localization = viewModel.featureFilm().value
            val episode = viewModel.selectedEpisode().value

            if (localization != null && episode != null) {
                requestPlayback(localization, episode)
                shouldStartPlayback = false
            }
        }
    }

    /**
     * Only wraps the choice in a Title; what playTitle does with it is up to the view model.
     */
    private fun requestPlayback(film: FeatureFilm, episode: Episode?, shouldStartFromBeginning: Boolean = false) {
            viewModel.playTitle(Title(film, episode, shouldStartFromBeginning))
    }

    /**
     * Called for each non-null Localization. Every call adds another FranchiseDataObserver, and
     * each one stays active until the view detaches.
     */
    private fun observeFranchise(localization: Localization) {
        val data = viewModel.featureFilm()
        val view = requireView()
        val observer = FranchiseDataObserver(data, this, localization)
        view.addOnAttachStateChangeListener(observer)
        // A non-null windowToken means the view is already attached, and that attach callback has
        // passed, so it is invoked by hand.
        if (view.windowToken != null) {
            observer.onViewAttachedToWindow(view)
        }
    }

    /**
     * Searches the target fragment first, then each ancestor fragment, then the activity, then the
     * host. onAttach runs before onCreate, so callbacks is set before onCreate uses it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        var listener = targetFragment as? BlockingHost
        var parent: Fragment? = parentFragment
        // walk up the parent fragments until one of them is a BlockingHost
        while (listener == null && parent != null) {
            listener = parent as? BlockingHost
            parent = parent.parentFragment
        }
        callbacks =
                listener
                        ?: (activity as? BlockingHost)
                        ?: (host as? BlockingHost)
    }

    /**
     * Invokes the select listener of every EpisodeStripeItem in the adapter as if it were pressed,
     * which records a click and requests playback. Without an adapter or its items it returns
     * quietly.
     */
    override fun dismiss() {
        val stripeAdapter = stripeAdapter ?: return
        if (stripeAdapter.items == null) return
        for (item in stripeAdapter.items!!) {
            if (item is EpisodeStripeItem) {
                item.selectedListener?.invoke(requireContext(), item)
            }
        }
    }

    /**
     * Set from KEY_IS_NEED_TO_START_PLAYBACK in onCreate and consumed by resumePlaybackIfNeeded.
     */
    private var shouldStartPlayback = false

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // This listener is registered before the franchise id check, so it stays registered even
        // when the fragment exits below; it replays the pending title, if there is one.
        setFragmentResultListener("DEFERRED_PLAYBACK") { _, _ ->
            viewModel.pendingTitle()?.let { data -> viewModel.playTitle(data) }
        }

        val franchiseId = arguments?.getString("FRANCHISE_ID")
        // A missing or empty franchise id asks the host to leave and hide progress, and skips
        // loading.
        if (franchiseId.isNullOrEmpty()) {
            callbacks?.exit()
            callbacks?.hideProgress()
            return
        }

        selectedEpisodeId = arguments?.getString("EPISODE_ID") ?: ""

        shouldStartPlayback =
            arguments?.getBoolean("KEY_IS_NEED_TO_START_PLAYBACK") ?: false

        viewModel.loadFranchise(franchiseId)

        // Observed with the fragment as owner rather than the view, so it spans view recreation. A
        // null status text or an empty one hides progress; any other text hands the info to the
        // host.
        viewModel.playbackInfo()
                .observe(
                        this,
                        Observer { playback ->
                            if (playback == null) return@Observer

                            if (playback.status?.text.isNullOrEmpty()) {
                                callbacks?.hideProgress()
                            } else {
                                callbacks?.startPlayback(playback)
                            }
                        }
                )
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The binding receives the view model and the view's lifecycle owner so that layout
        // expressions can observe LiveData.
        _binding =
                FragmentEpisodeDetailBinding.inflate(inflater, container, false)
                        .apply { viewModel = this@EpisodeDetailFragment.viewModel }
                        .apply { lifecycleOwner = viewLifecycleOwner }

        return binding.root
    } 

    /**
     * The adapters are detached while binding is still valid; binding must be read before _binding
     * is cleared, or the getter throws.
     */
    override fun onDestroyView() {
        stripeAdapter = null
        binding.homeView.adapter = null
        binding.stripeView.adapter = null

        _binding = null
        loadingDialog = null

        episodeStripe = null
        seasonStripe = null

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // The view model is refreshed on every resume, including the first.
        viewModel.refresh()
    }

    /**
     * When focus is elsewhere, moves it to the carousel and reports the error as handled; if the
     * carousel already has focus, it returns false.
     */
    override fun isErrorHandled(): Boolean {
        return if (binding.homeView.hasFocus()) {
            false
        } else {
            binding.homeView.requestFocus()
            true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The stripe adapter is given the resource ids listed in R.array.episode_stripes.
        stripeAdapter = StripeAdapter(ResourceUtils.getResourceIds(R.array.episode_stripes, requireContext()).toTypedArray())
        // loading dialog
        loadingDialog = LoadingFragment.newInstance()
        // Pressing up from the carousel moves focus to the stripe row.
        binding.homeView.apply { nextFocusUpView = binding.stripeView }
        seasonAdapter = CarouselAdapter().also { binding.homeView.adapter = it }

        binding.stripeView.apply {
            addItemDecoration(
                    DividerItemDecoration(requireContext(), DividerItemDecoration.HORIZONTAL).apply {
                        setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.divider)!!)
                    }
            )
            setHasFixedSize(true)
            // With no item animator, the frequent updateItem calls replace stripes without
            // animation.
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = stripeAdapter
        }

        seasonAdapter?.showTitles = true
        // The long-press handler resolves the pressed poster to an episode and requests playback,
        // resuming rather than restarting. It returns false before the film has loaded, and it
        // passes null when no episode matches the poster id.
        seasonAdapter?.onItemLongClickListener = setOnItemLongClickListener@{ forwardedCategoryId, forwardedPositionInList ->
            val localization = viewModel.featureFilm().value ?: return@setOnItemLongClickListener false
            val seasonNode = localization.seasons.getOrNull(forwardedCategoryId)
            // Skipped episodes leave gaps, so the pressed poster's id names the episode.
            val episodeId = seasonAdapter?.categories?.getOrNull(forwardedCategoryId)?.items?.getOrNull(forwardedPositionInList)?.id
            val episodeNode = seasonNode?.episodes?.firstOrNull { it.id == episodeId }

            requestPlayback(localization, episodeNode)

            true
        }
        seasonAdapter?.categoryMediaListener = 
                object : CategoryMediaListener {
                    override fun onCategoryMediaSelected(
                            categoryId: String,
                            mediaId: String
                    ) {
                        // Stores the per-row choice that buildSeasonItems restores, and sets the
                        // explicit episode that applySelection prefers.
                        viewModel!!.selectedMediaIds()[categoryId] = mediaId
                        selectedEpisodeId = mediaId
                    }
                }
        

        seasonAdapter?.mediaSelectListener = 
                object : MediaSelectListener {
                    override fun onMediaSelected(mediaId: String) {
                        // Choosing a poster sends focus up to the stripe row.
                        binding.stripeView.requestFocus()
                    }
                }
        

        // The Boolean returned by launchPlayer is ignored here.
        viewModel.titleToPlay().observe(viewLifecycleOwner, Observer { launchPlayer(it) })

        // Null and SUCCESS messages are ignored. The known codes map to host screens, and anything
        // else shows a generic error with ReloadRunnable as the retry.
        viewModel.statusMessage().observe(viewLifecycleOwner,
                Observer { message ->
                    if (message == null) return@Observer
                    if (message.status == Resource.ResourceStatus.SUCCESS)
                        return@Observer

                    when (message.message) {
                        "INVALID_SESSION" -> {
                            callbacks?.showInvalidSession()
                            return@Observer
                        }
                        "NO_INTERNET" -> {
                            callbacks?.showNoInternet(NoInternetRetry(this))
                            return@Observer
                        }
                        "STREAM_LIMIT_EXCEEDED" -> {
                            // Both localized strings must resolve; if the Localization is not
                            // loaded yet, the observer returns and shows nothing.
                            callbacks?.showError(
                                viewModel!!.localization().value?.translate(
                                    getString(R.string.error_title_key),
                                    getString(R.string.error_title_default)
                                ) ?: return@Observer,
                                viewModel.localization().value?.translate(
                                    getString(R.string.error_stream_limit_exceeded_key),
                                    getString(R.string.error_stream_limit_exceeded_default)
                                ) ?: return@Observer)
                            return@Observer
                        }
                        "ACCESS_FORBIDDEN" -> {
                            callbacks?.showError(
                                viewModel!!.localization().value?.translate(
                                    getString(R.string.error_title_key),
                                    getString(R.string.error_title_default)
                                ) ?: return@Observer,
                                viewModel.localization().value?.translate(
                                    getString(R.string.error_video_is_not_available_for_country_key),
                                    getString(R.string.error_video_is_not_available_for_country_default)
                                ) ?: return@Observer)
                            return@Observer
                        }
                        "UNAUTHORIZED" -> {
                            callbacks?.showUnauthorized()
                            return@Observer
                        }
                        "ACCOUNT_ON_HOLD" -> {
                            callbacks?.showAccountOnHold()
                            return@Observer
                        }
                        else -> callbacks?.showGenericError(ReloadRunnable(this))
                    }
                }
        )

        // the observers below only listen while the view is attached to the window
        val detailsObserver = DetailsObserver(viewModel.localization(), this)
        // Each observer is registered as an attach listener and started at once if the view is
        // already attached, because the attach callback has already passed.
        view.addOnAttachStateChangeListener(detailsObserver)
        if (view.windowToken != null) {
            detailsObserver.onViewAttachedToWindow(view)
        }

        val loadingStateObserver = LoadingStateObserver(viewModel.loadingState(), this)
        view.addOnAttachStateChangeListener(loadingStateObserver)
        if (view.windowToken != null) {
            loadingStateObserver.onViewAttachedToWindow(view)
        }

        // The episode and season observers both drive resumePlaybackIfNeeded, so autoplay waits
        // for both values.
        val episodeObserver = EpisodeObserver(viewModel.selectedEpisode(), this)
        view.addOnAttachStateChangeListener(episodeObserver)
        if (view.windowToken != null) {
            episodeObserver.onViewAttachedToWindow(view)
        }

        val seasonObserver = SeasonObserver(viewModel.featureFilm(), this)
        view.addOnAttachStateChangeListener(seasonObserver)
        if (view.windowToken != null) {
            seasonObserver.onViewAttachedToWindow(view)
        }

        // Both this observer and FranchiseDataObserver watch featureFilm; this one rebuilds the
        // carousel, while the other binds the stripes and needs a Localization first.
        val franchiseObserver = FranchiseObserver(viewModel.featureFilm(), this)
        view.addOnAttachStateChangeListener(franchiseObserver)
        if (view.windowToken != null) {
            franchiseObserver.onViewAttachedToWindow(view)
        }

        // Listens on the activity's fragment manager, bound to the view lifecycle. It falls back
        // to the view model's current episode when KEY_EPISODE_ID is absent, and then updates both
        // the field and the view model.
        activity?.supportFragmentManager?.setFragmentResultListener("KEY_RESULT_CURRENT_ITEM", viewLifecycleOwner) { _, result ->
            val selectedEpisodeId = result.getString("KEY_EPISODE_ID") ?: viewModel.currentEpisode()?.id
            if (selectedEpisodeId != null) {
                this.selectedEpisodeId = selectedEpisodeId
                viewModel.selectEpisodeById(selectedEpisodeId)
            }
        }
    }

    /**
     * Feature films always play featureEpisode and ignore title.episode. A null episode returns
     * false without starting anything.
     */
    private fun launchPlayer(title: Title): Boolean {
        val episode = (if (title.film.isFeature) title.film.featureEpisode else title.episode)
            ?: return false
        // A restart forces 0, and 0 selects PLAY while any other value selects RESUME.
        val position = if (!title.restart) viewModel.savedPosition(episode.id) else 0

        val playback = PlaybackInfo(
                episode.id,
                title.film.id,
              title.film.name,
             title.film.getSeasonId(episode.id),
           episode.title,
                true,
               episode.type,
            if (position == 0) PlaybackType.PLAY else PlaybackType.RESUME,
            episode.length.toDouble(),
           viewModel.playbackOption().value
        )

        // The position is multiplied by 1000, so a saved 90 becomes 90000. The prepared result is
        // handed to the loading dialog.
        playback.position = position * 1000L
        loadingDialog?.setResult(
            viewModel.preparePlayback(playback)
        )

        return true
    }

    companion object Factory {
        /**
         * Only the franchise and episode ids are set, so applySelection picks the episode by id.
         */
        fun createWithEpisode(franchiseId: String, episodeId: String) : EpisodeDetailFragment {
            return EpisodeDetailFragment().apply {
                arguments = bundleOf(
                        "FRANCHISE_ID" to franchiseId,
                        "EPISODE_ID" to episodeId
                )
            }
        }

        /**
         * seasonId and episodeId may be null. A null EPISODE_ID becomes "" in onCreate, and a null
         * SEASON_ID skips the season-id branch.
         */
        fun createWithSeason(franchiseId: String, seasonId: String?, episodeId: String?, shouldStartPlayback: Boolean) : EpisodeDetailFragment {
            return EpisodeDetailFragment().apply {
                arguments = bundleOf(
                        "FRANCHISE_ID" to franchiseId,
                        "SEASON_ID" to seasonId,
                        "EPISODE_ID" to episodeId,
                        "KEY_IS_NEED_TO_START_PLAYBACK" to shouldStartPlayback
                )
            }
        }
    }

    /**
     * Observes the film forever while the view is attached. On detach it stops and also removes
     * itself as a listener, so a later reattach does not restart it. On each non-null film it
     * installs a scroll listener bound to that film, then binds the episode stripe before the
     * resume stripe.
     */
    class FranchiseDataObserver(private val data: LiveData<FeatureFilm>, private val fragment: EpisodeDetailFragment, private val localization: Localization) : View.OnAttachStateChangeListener, Observer<FeatureFilm?> {

        override fun onViewAttachedToWindow(view: View) {
            data.observeForever(this)
        }

        override fun onViewDetachedFromWindow(view: View) {
            data.removeObserver(this)
            view.removeOnAttachStateChangeListener(this)
        }

        override fun onChanged(arg: FeatureFilm?) {
            if (arg != null) {
                fragment.seasonAdapter?.scrollListener = SeasonEpisodeSelectionListener(fragment, arg, localization)
                fragment.bindEpisodeStripe(arg, fragment.viewModel.streamPositions(), localization)
                fragment.bindSeasonStripe(arg, fragment.viewModel.streamPositions(), localization)
            }
        }

    }

    /**
     * Passes the carousel's category and position straight to selectEpisode, then rebinds both
     * stripes with the film captured when the listener was built.
     */
    class SeasonEpisodeSelectionListener(private val fragment: EpisodeDetailFragment,
                                         private val film: FeatureFilm,
                                         private val localization: Localization) : ScrollListener {

        override fun onItemSelected(category: Int, position: Int) {
            fragment.viewModel.selectEpisode(category, position)
            fragment.bindEpisodeStripe(film, fragment.viewModel.streamPositions(), localization)
            fragment.bindSeasonStripe(film, fragment.viewModel.streamPositions(), localization)
        }

    }

    /**
     * Each non-null Localization starts another stripe observer through observeFranchise.
     */
    class DetailsObserver(private val data: LiveData<Localization>, private val fragment: EpisodeDetailFragment) : View.OnAttachStateChangeListener, Observer<Localization?> {
        override fun onViewAttachedToWindow(view: View) {
            data.observeForever(this)
        }

        override fun onViewDetachedFromWindow(view: View) {
            data.removeObserver(this)
            view.removeOnAttachStateChangeListener(this)
        }

        override fun onChanged(arg: Localization?) {
            if (arg == null) return

            fragment.observeFranchise(arg)
        }
    }

    /**
     * Complete dismisses the dialog only if it is added, then swaps in a fresh instance. Loading
     * shows it under the tag "loading", and only while the fragment is added. Other states do
     * nothing.
     */
    class LoadingStateObserver(private val data: LiveData<LoadingState>, private val fragment: EpisodeDetailFragment) : View.OnAttachStateChangeListener, Observer<LoadingState?> {
        override fun onViewAttachedToWindow(view: View) {
            data.observeForever(this)
        }

        override fun onViewDetachedFromWindow(view: View) {
            data.removeObserver(this)
            view.removeOnAttachStateChangeListener(this)
        }

        override fun onChanged(arg: LoadingState?) {
            if (arg == LoadingState.Complete) {
                fragment.loadingDialog?.takeIf { it.isAdded }?.let {
                    it.dismiss()
                    fragment.loadingDialog = LoadingFragment.newInstance()
                    return
                }
            }

            if (arg == LoadingState.Loading) {
                val fragmentManager = if (fragment.isAdded) { fragment.parentFragmentManager } else null

                fragmentManager?.let { fragment.loadingDialog?.show(it, "loading") }
            }
        }
    }

    /**
     * The emitted value is ignored; it only prompts the autoplay check.
     */
    class EpisodeObserver(private val data: LiveData<Episode?>, private val fragment: EpisodeDetailFragment) : View.OnAttachStateChangeListener, Observer<Episode?> {

        override fun onViewAttachedToWindow(view: View) {
            data.observeForever(this)
        }

        override fun onViewDetachedFromWindow(view: View) {
            data.removeObserver(this)
            view.removeOnAttachStateChangeListener(this)
        }

        override fun onChanged(arg: Episode?) {
            fragment.resumePlaybackIfNeeded()
        }

    }

    /**
     * Like EpisodeObserver, it uses the film change only to retry autoplay.
     */
    class SeasonObserver(private val data: LiveData<FeatureFilm>, private val fragment: EpisodeDetailFragment) : View.OnAttachStateChangeListener, Observer<FeatureFilm?> {

        override fun onViewAttachedToWindow(view: View) {
            data.observeForever(this)
        }

        override fun onViewDetachedFromWindow(view: View) {
            data.removeObserver(this)
            view.removeOnAttachStateChangeListener(this)
        }

        override fun onChanged(arg: FeatureFilm?) {
            fragment.resumePlaybackIfNeeded()
        }

    }

    /**
     * Reapplies the selection and rebuilds the carousel for every non-null film.
     */
    class FranchiseObserver(private val data: LiveData<FeatureFilm>, private val fragment: EpisodeDetailFragment) : View.OnAttachStateChangeListener, Observer<FeatureFilm?> {
        override fun onViewAttachedToWindow(view: View) {
            data.observeForever(this)
        }

        override fun onViewDetachedFromWindow(view: View) {
            data.removeObserver(this)
            view.removeOnAttachStateChangeListener(this)
        }

        override fun onChanged(arg: FeatureFilm?) {
            if (arg != null) {
                fragment.applySelection(arg)
            }
        }

    }

    /**
     * Leaves only when no film with an id has loaded; otherwise the retry does nothing.
     */
    class ReloadRunnable(private val fragment: EpisodeDetailFragment) : Runnable {
        override fun run() {
            if (fragment.viewModel.featureFilm().value?.id.isNullOrEmpty())
                fragment.callbacks?.exit()
        }
    }

    /**
     * The same check as ReloadRunnable: it exits only while the film or its id is missing.
     */
    class NoInternetRetry(private val fragment: EpisodeDetailFragment) : Runnable {
        override fun run() {
            if (fragment.viewModel.featureFilm().value?.id.isNullOrEmpty())
                fragment.callbacks?.exit()
        }
    }
}
