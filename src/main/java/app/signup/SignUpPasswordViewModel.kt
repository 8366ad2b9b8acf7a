/*
 * Validates and submits the password step of sign-up: a password under six characters is rejected
 * at once, otherwise the stored email and password go to the sign-up repository inside
 * launchWithState. A successful response with a session token is saved into Preferences, then the
 * loading status completes and the finish and navigate events fire; failures are reported through
 * state as a StatusMessage.
 */
package app.signup

import android.app.Application
import androidx.lifecycle.LiveData
import app.favorites.SignUpRepository
import app.util.SingleLiveEvent
import app.player.data.Resource
import storage.Preferences
import app.ui.BaseAndroidViewModel
import app.ui.StatusMessage
import com.ixnevel.torvenor.AcornApplication
import com.ixnevel.torvenor.ui.LoadingState
import com.ixnevel.torvenor.ui.playback.AnalyticsTracker
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SignUpPasswordViewModel(application: Application) : BaseAndroidViewModel(application) {

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var signUpRepository: SignUpRepository

    private val finishEvent = SingleLiveEvent<Void?>()
    internal val finishEventLiveData: LiveData<Void?> = finishEvent
    private val navigateEvent = SingleLiveEvent<Void?>()
    internal val navigateEventLiveData: LiveData<Void?> = navigateEvent

    var email = ""
    var password = ""

    /**
     * Fills both lateinit fields, which must not be read before this injection has run.
     */
    init {
        AcornApplication.getDataComponent().inject(this)
    }

    fun submitPassword() {
        // Checked before any network call: "abc12" (5 characters) sets an ERROR StatusMessage with
        // INVALID_PASSWORD, while "abc123" reaches the repository.
        if (password.length < 6) {
            state.setValue(
                StatusMessage(
                    Resource.ResourceStatus.ERROR,
                    "INVALID_PASSWORD"
                )
            )
        } else {
            launchWithState {
                val resource = signUpRepository.signUpByCredentials(email, password)
                val response = resource.data
                // A non-success status and a missing body both end here, passing on the
                // repository's status and its message, or an empty string when it has none.
                if (resource.status != Resource.ResourceStatus.SUCCESS || response == null) {
                    state.postValue(StatusMessage(resource.status, resource.message ?: ""))
                    return@launchWithState
                }

                val data = response.session.token
                if (data.isNullOrEmpty()) {
                    return@launchWithState
                }

                // The session and user details are set before the events below fire.
                preferences.setSessionToken(data)
                preferences.isLoggedIn = true
                preferences.firstName = response.user.firstName
                preferences.lastName = response.user.lastName
                preferences.customerId = response.user.customerId

                withContext(Dispatchers.Main) {
                    status.postValue(LoadingState.Complete)
                    finishEvent.call()
                    navigateEvent.call()
                }

                // Runs after the events, with an empty id when customerId is null.
                AnalyticsTracker.startSession(preferences.customerId.orEmpty())
            }
        }
    }
}
