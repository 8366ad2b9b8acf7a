package app.ui

import app.player.PlaybackInfo
import deeplink.DeepLinkTarget

/**
 * What a screen asks of the screen or activity that hosts it: moving to another screen, starting
 * and ending playback, and the error, no-internet, alert and blocking dialogs. A retry, where one
 * is given, runs when the viewer chooses to try again.
 */
interface BlockingHost {
    /**
     * The boolean says whether the opening came from recently watched.
     */
    fun openFranchise(mediaId: String, isRecentlyWatched: Boolean)
    fun openEpisode(franchiseId: String, episodeId: String)
    fun openMedia(mediaId: String, isRecentlyWatched: Boolean)
    fun playMedia(mediaId: String, isRecentlyWatched: Boolean)
    fun showCategory(categoryId: String, categoryName: String?)

    fun onMediaSelected(mediaId: String, isRecentlyWatched: Boolean)
    fun onCategorySelected(categoryId: String, categoryName: String?)
    fun onCategoryFocused(categoryId: String, categoryName: String?)
    fun onEmptyCategoryFocused()
    /**
     * An episodeId that is null or empty asks for the franchise rather than one episode.
     */
    fun onStreamRequested(mediaId: String, isRecentlyWatched: Boolean, episodeId: String?)
    fun onPlaybackRequested(mediaId: String, episodeId: String?, franchiseId: String, position: Long)
    fun onNoContent()
    fun onError()
    fun onNoInternet()

    /**
     * Two entries for starting playback; the host may treat them alike.
     */
    fun startPlayer(playback: PlaybackInfo)
    fun startPlayback(playback: PlaybackInfo)
    fun finishPlayback()
    fun onVideoUnavailable()

    fun showHome()
    fun showGuestLanding()
    fun showSignIn()
    fun showSignUp()
    /**
     * The target is the one the splash resolved from its deep link.
     */
    fun openDeepLink(target: DeepLinkTarget)

    fun showPasswordStep(email: String)
    fun showNextStep()
    fun finishFlow(purchased: Boolean)
    fun close()
    fun closeScreen()
    fun exit()

    fun showError(retry: Runnable? = null)
    /**
     * Shows the given title and message, with no retry.
     */
    fun showError(title: String, message: String)
    fun showGenericError(retry: Runnable)
    /**
     * A null retry shows the dialog without a retry choice.
     */
    fun showNoInternet(retry: Runnable? = null)
    fun showAlert(title: String, text: String)
    fun showNoFilm()
    fun showPlaybackError()
    fun showStreamLimitExceeded(title: String, message: String)
    fun showAccessForbidden(title: String, message: String)
    fun showUnauthorized()
    fun showInvalidSession()
    fun showAccountOnHold()
    fun handleAccountHold()
    fun hideBlocking()
    fun hideProgress()
}
