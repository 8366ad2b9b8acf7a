/*
 * Signs a user in with an email and password, then loads the profile for the returned session,
 * stores identity and token fields in Preferences, publishes recent watch positions to preview
 * channels and fires a navigation event. onUserSubmitPassword drives the flow in order:
 * credentials login, session id check, profile fetch, saving, then navigation. A failed login or
 * profile call posts a StatusMessage to state instead. The email field and the password LiveData
 * must be filled before submitting.
 */
package torvenor.login

import timber.log.Timber
import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.util.SingleLiveEvent
import app.favorites.LoginRepository
import app.favorites.StreamRepository
import app.favorites.SubscriptionRepository
import app.favorites.WatchlistRepository
import app.image.toUri
import app.util.default
import app.player.data.Resource
import storage.Preferences
import app.ui.BaseAndroidViewModel
import app.ui.StatusMessage
import app.watchnext.PreviewChannelManager
import com.ixnevel.torvenor.AcornApplication
import com.ixnevel.torvenor.ui.playback.AnalyticsTracker
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginPasswordViewModel(application: Application) : BaseAndroidViewModel(application) {

    val navigationEvent = SingleLiveEvent<Void?>()

    val password = MutableLiveData<String>().default("")

    /**
     * Set by the caller before onUserSubmitPassword, and sent to the login call exactly as stored,
     * with no trimming or checking.
     */
    var email = ""

    @Inject
    lateinit var repository: LoginRepository

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var streamRepository: StreamRepository

    @Inject
    lateinit var watchlistRepository: WatchlistRepository

    /**
     * Fills the injected repositories and preferences, so they are usable as soon as the
     * constructor returns.
     */
    init {
        AcornApplication
                .getDataComponent()
                .inject(this)
    }

    fun onUserSubmitPassword() {
        // A null password becomes an empty string, and the value is read once before the coroutine
        // starts.
        val password = password.value ?: ""

        launchWithState {
            val loginResource = repository.loginByCredentials(email, password)
            val loginData = loginResource.data
            if (loginResource.status == Resource.ResourceStatus.SUCCESS && loginData != null) {
                val sessionId = loginData.session.id

                // A success with no session id ends the flow without storing anything, posting a
                // status or navigating.
                if (sessionId.isNullOrEmpty()) return@launchWithState

                // Stored before the profile call, so it stays saved even if that call then fails.
                preferences.sessionId = sessionId

                val profileResource = subscriptionRepository.getUserProfileBySessionId(sessionId)
                val profileData = profileResource.data

                if (profileResource.status == Resource.ResourceStatus.SUCCESS && profileData != null) {

                    preferences.isLoggedIn = true
                    preferences.customerId = loginData.user.id
                    preferences.userName = loginData.user.name
                    preferences.userEmail = loginData.user.email

                    preferences.accessToken = profileData.account?.token
                    profileData.email?.let {
                        preferences.email = it
                    }
                    profileData.account?.timestamp?.let {
                        // A timestamp of 0 is skipped, so any earlier lastUpdated value is kept.
                        if (it != 0L) {
                            preferences.lastUpdated = it
                        }
                    }

                    // Runs before navigation, so the screen changes only after publishing has
                    // finished.
                    saveWatchHistory(sessionId)

                    // The event is fired on the main thread, and the analytics user is set
                    // afterwards from the customer id just stored.
                    withContext(Dispatchers.Main) {
                        navigationEvent.call()
                    }
                    AnalyticsTracker.setUser(preferences.customerId)
                } else {
                    state.value = StatusMessage(profileResource.status, profileResource.message ?: "")
                }
            } else {
                state.value = StatusMessage(loginResource.status, loginResource.message ?: "")
            }
        }
    }

    private suspend fun saveWatchHistory(sessionId: String?) {
        withContext(Dispatchers.IO) {
            // When preview channels are disabled, positions are not even fetched.
            if (PreviewChannelManager.isEnabled()) {
                // After sorting newest first, distinctBy keeps the first entry per franchise; for
                // example, entries for franchise 7 modified at 100 and 200 leave only the 200 one.
                streamRepository.fetchSessionStreamPositions(sessionId).data?.let { data ->
                    // Publish only the most recent position of each franchise
                    data.sortedByDescending { it.lastModifiedDate }
                            .distinctBy { it.franchiseID }
                            .forEach {
                                // Each entry has its own try, so one failed publish is logged and
                                // the remaining entries are still published.
                                try {
                                    val franchise = PreviewChannelManager.Franchise(
                                            it.franchiseID,
                                            it.franchiseName,
                                            it.franchiseDescription,
                                            it.franchiseImage?.toUri(),
                                            emptyMap(),
                                            it.lastModifiedDate)

                                    // Length and position are multiplied by 1000L, so the product
                                    // is a Long; for example, a position of 90 is passed as 90000.
                                    PreviewChannelManager.publishEpisode(
                                            getApplication(),
                                            franchise,
                                            it.episodeID,
                                            it.episodeName,
                                            it.episodeDescription,
                                            it.episodeImage?.toUri(),
                                            it.episodeLength * 1000L,
                                            it.position * 1000L
                                    )
                                } catch (e: Throwable) {
                                    Timber.e(e)
                                }
                            }
                }
            }
        }
    }

    fun setPassword(value: String) {
        this.password.value = value
    }
}
