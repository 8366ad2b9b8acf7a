/*
 * Hosts every screen in main_container and serves as the BlockingHost that screens call for
 * navigation and dialogs. Each screen replaces the one shown. Most are pushed on the back stack
 * under their class name, but the splash, home, guest landing, deep-linked franchise and film
 * screens and blocking pages are not, and home, guest landing and blocking pages first clear the
 * whole stack. A first start runs the update check and opens the splash with the launch link.
 * Every dialog goes through one builder, which a screen that handles its own errors can suppress.
 */
package com.ixnevel.torvenor.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.blocking.AccountHoldPage
import app.blocking.AppUpgradePage
import app.guest.GuestLandingFragment
import app.player.PlaybackInfo
import app.player.PlayerFragment
import app.player.data.PlayerVideoData
import app.report.ErrorManager
import app.signup.SignUpEmailFragment
import app.signup.SignUpPasswordFragment
import app.signup.SubscribePlansFragment
import app.spotlight.SpotlightFragment
import app.splash.SplashFragment
import app.ui.BlockingHost
import app.ui.CommandViewModel
import app.ui.Dismissable
import app.ui.ErrorAware
import app.util.FeatureFlags
import com.ixnevel.torvenor.AcornApplication
import com.ixnevel.torvenor.ui.blocking.BaseBlockingViewModel
import com.ixnevel.torvenor.ui.custom_view.player.AcornPlayerSubtitle
import com.ixnevel.torvenor.ui.settings.SettingsViewModel
import com.torvenor.androidtv.R
import deeplink.DeepLinkTarget
import navigation.FragmentFactory
import navigation.Navigator
import javax.inject.Inject

/**
 * The app's one activity, as the TV launches it. It shows the screens that FragmentFactory
 * creates, all in its own fragment manager, so that the screens' fragment results reach each
 * other, and it shows the error, no-internet, alert and blocking dialogs the screens ask for.
 */
class MainActivity : AppCompatActivity(), BlockingHost {
    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var errorManager: ErrorManager

    /**
     * Builds the home, profile, season, franchise media, spotlight, video and settings screens
     * used below.
     */
    private val fragmentFactory = FragmentFactory()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the fields are set before the fragments that
        // super.onCreate restores can reach this activity.
        AcornApplication.uiComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Creating these here scopes them to the activity, so fragments that ask
        // ViewModelProvider(requireActivity()) share these instances, as the languages page does
        // with SettingsViewModel.
        ViewModelProvider(this)[SettingsViewModel::class.java]
        ViewModelProvider(this)[CommandViewModel::class.java]

        val blocking = ViewModelProvider(this)[BaseBlockingViewModel::class.java]
        // Only a state with a forced upgrade acts; a null state or one without it leaves the
        // current screen alone.
        blocking.blockingState.observe(this) { if (it?.shouldForceUpgrade == true) showBlocking(AppUpgradePage.create()) }
        // On a first start only; after recreation the fragment manager restores the screens, and
        // the update check is not repeated.
        if (savedInstanceState == null) {
            blocking.checkAppUpdate()
            // A global-search launch reads the link from dataString, and any other launch reads it
            // from the data URI; an intent with no data gives null.
            val deepLink = if (intent?.action == GLOBAL_SEARCH) intent?.dataString else intent?.data?.toString()
            // Kept off the back stack, so Back from the splash finishes the activity instead of
            // showing an empty container.
            replace(SplashFragment.create(deepLink), false)
        }
    }

    private fun replace(fragment: Fragment, addToBackStack: Boolean = true) {
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.main_container, fragment)
        // The entry's name is the fragment's class name, which finishFlow compares against to find
        // the screen beneath.
        if (addToBackStack) transaction.addToBackStack(fragment.javaClass.name)
        transaction.commit()
    }

    /**
     * Null until the first transaction has run, since commit is applied later.
     */
    private fun current(): Fragment? = supportFragmentManager.findFragmentById(R.id.main_container)

    private fun showBlocking(page: Fragment) {
        // Clearing the whole stack first means Back from a blocking page cannot return to the
        // screens it blocks.
        supportFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        replace(page, false)
    }

    /**
     * While the player's controls are hidden, the remote's keys go to them, which shows them;
     * while its subtitle panel is open, they stay with the panel.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Non-null only while the player screen is current and has a view.
        val player = (current() as? PlayerFragment)?.view
        val controls = player?.findViewById<View>(R.id.brightcove_controller)
        val panelOpen = player?.findViewById<AcornPlayerSubtitle>(R.id.subtitles_layout)?.isSubtitleVisible == true
        // The controls get the key only when the panel is closed and the controls exist but are
        // hidden. If any condition fails, or the controls do not consume the key, the activity
        // dispatches it normally. For example, with the controls hidden and the panel closed, a
        // false result from the controls still falls through to super.
        return !panelOpen && controls?.isShown == false && controls.dispatchKeyEvent(event) || super.dispatchKeyEvent(event)
    }

    override fun onBackPressed() {
        (current() as? Dismissable)?.dismiss()
        // Dismiss runs first so the screen can react; the default then pops the back stack or,
        // when it is empty, finishes the activity.
        super.onBackPressed()
    }

    // Navigation

    override fun showHome() {
        // Home becomes the only screen and is not pushed, so Back from home leaves the app.
        supportFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        replace(fragmentFactory.createHomeFragment(), false)
    }

    override fun showGuestLanding() {
        // As with home: the stack is cleared, so a session that has ended cannot return to
        // signed-in screens.
        supportFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        replace(GuestLandingFragment(), false)
    }

    /**
     * Pushed, so Back returns to the screen that asked for it.
     */
    override fun showSignIn() = replace(fragmentFactory.createProfileFragment())

    override fun showSignUp() = replace(SignUpEmailFragment.newInstance())

    override fun openDeepLink(target: DeepLinkTarget) {
        // The franchise and film screens are not pushed, so Back from them leaves the app instead
        // of returning to the splash.
        when (target) {
            is DeepLinkTarget.Episode ->
                if (target.episodeId.isNullOrEmpty()) {
                    // A null or empty episode id opens the franchise's season screen, not marked
                    // as recently watched.
                    replace(fragmentFactory.createSeasonFragment(target.franchiseId, false, target.autoplay), false)
                } else {
                    replace(fragmentFactory.createFranchiseMediaFragment(target.franchiseId, target.episodeId), false)
                }
            is DeepLinkTarget.Movie ->
                replace(fragmentFactory.createSeasonFragment(target.id, false, target.autoplay), false)
            is DeepLinkTarget.Category -> {
                showHome()
                // Home is cleared in first and the category is then pushed over it, so Back from
                // the category lands on home.
                showCategory(target.id, null)
            }
        }
    }

    override fun openFranchise(mediaId: String, isRecentlyWatched: Boolean) =
        replace(fragmentFactory.createSeasonFragment(mediaId, isRecentlyWatched, false))

    override fun openEpisode(franchiseId: String, episodeId: String) =
        replace(fragmentFactory.createFranchiseMediaFragment(franchiseId, episodeId))

    /**
     * These entry points all lead to openFranchise and the same pushed season screen.
     */
    override fun openMedia(mediaId: String, isRecentlyWatched: Boolean) = openFranchise(mediaId, isRecentlyWatched)

    override fun playMedia(mediaId: String, isRecentlyWatched: Boolean) = openFranchise(mediaId, isRecentlyWatched)

    override fun onMediaSelected(mediaId: String, isRecentlyWatched: Boolean) = openFranchise(mediaId, isRecentlyWatched)

    override fun showCategory(categoryId: String, categoryName: String?) =
        replace(fragmentFactory.createSpotlightFragment(categoryId, categoryName))

    override fun onCategorySelected(categoryId: String, categoryName: String?) = showCategory(categoryId, categoryName)

    override fun onCategoryFocused(categoryId: String, categoryName: String?) {
    }

    override fun onEmptyCategoryFocused() {
    }

    /**
     * A null or empty episode id opens the franchise. Otherwise mediaId is passed as the franchise
     * id of the episode screen.
     */
    override fun onStreamRequested(mediaId: String, isRecentlyWatched: Boolean, episodeId: String?) =
        if (episodeId.isNullOrEmpty()) openFranchise(mediaId, isRecentlyWatched) else openEpisode(mediaId, episodeId)

    /**
     * Opens the season screen for franchiseId with the recently-watched flag from FeatureFlags,
     * which returns true, and the last flag set to true.
     */
    override fun onPlaybackRequested(mediaId: String, episodeId: String?, franchiseId: String, position: Long) =
        replace(fragmentFactory.createSeasonFragment(franchiseId, FeatureFlags.isRecentlyWatchedEnabled(), true))

    override fun startPlayer(playback: PlaybackInfo) = startPlayback(playback)

    /**
     * The player is pushed, so finishPlayback's pop returns to the screen that started it.
     */
    override fun startPlayback(playback: PlaybackInfo) =
        replace(fragmentFactory.createVideoFragment(PlayerVideoData.fromVideo(playback)))

    override fun finishPlayback() = close()

    override fun onVideoUnavailable() {
        // The player is popped before the error is shown.
        close()
        showPlaybackError()
    }

    override fun showPasswordStep(email: String) = replace(SignUpPasswordFragment.newInstance(email))

    override fun showNextStep() = replace(SubscribePlansFragment.createFragment())

    /**
     * After sign-up the subscribe step lands home; opened over another screen, it returns there,
     * and that screen then gets the step's DEFERRED_PLAYBACK result.
     */
    override fun finishFlow(purchased: Boolean) {
        // Reads the entry just below the top one. For example, with entries [home, password step,
        // subscribe], the count is 3 and the entry at 1 is the password step, so home is shown.
        // With one entry or none, beneath is null and close pops.
        val entries = supportFragmentManager.backStackEntryCount
        val beneath = if (entries > 1) supportFragmentManager.getBackStackEntryAt(entries - 2).name else null
        if (beneath == SignUpPasswordFragment::class.java.name) showHome() else close()
    }

    override fun close() {
        // Pops one entry. On an empty stack this does nothing, unlike Back, which finishes the
        // activity.
        supportFragmentManager.popBackStack()
    }

    override fun closeScreen() = close()

    override fun exit() = close()

    // Dialogs

    private fun dialog(title: String, message: String, retry: Runnable?) {
        // A current screen that reports handling its own errors suppresses every dialog, including
        // one with a retry.
        if ((current() as? ErrorAware)?.isErrorHandled() == true) return
        val builder = AlertDialog.Builder(this).setTitle(title).setMessage(message)
            .setNegativeButton(android.R.string.ok, null)
        // The retry button appears only when a retry is given, and a click on it runs the retry.
        if (retry != null) builder.setPositiveButton(R.string.retry_default) { _, _ -> retry.run() }
        builder.show()
    }

    override fun showError(retry: Runnable?) =
        dialog(getString(R.string.error_title_default), getString(R.string.error_description_something_went_wrong_text_default), retry)

    override fun showError(title: String, message: String) = dialog(title, message, null)

    override fun showGenericError(retry: Runnable) = showError(retry)

    override fun showNoInternet(retry: Runnable?) =
        dialog(getString(R.string.error_title_default), getString(R.string.error_no_internet_default), retry)

    /**
     * Callback-style errors carry no retry, so their dialog has only OK.
     */
    override fun onError() = showError(null)

    override fun onNoInternet() = showNoInternet(null)

    override fun onNoContent() = showError(null)

    override fun showAlert(title: String, text: String) = dialog(title, text, null)

    override fun showNoFilm() = showError(null)

    override fun showPlaybackError() = showError(null)

    override fun showStreamLimitExceeded(title: String, message: String) = dialog(title, message, null)

    override fun showAccessForbidden(title: String, message: String) = dialog(title, message, null)

    /**
     * An unauthorized or invalid session drops every screen and shows the guest landing.
     */
    override fun showUnauthorized() = showGuestLanding()

    override fun showInvalidSession() = showGuestLanding()

    override fun showAccountOnHold() = showBlocking(AccountHoldPage.create())

    /**
     * Account hold opens the settings screen as a blocking page, with the back stack cleared.
     */
    override fun handleAccountHold() = showBlocking(fragmentFactory.createSettingsFragment())

    override fun hideBlocking() {
    }

    override fun hideProgress() {
    }

    companion object {
        /**
         * The intent action that onCreate checks to decide where the link is read from.
         */
        const val GLOBAL_SEARCH = "GLOBALSEARCH"
    }
}
