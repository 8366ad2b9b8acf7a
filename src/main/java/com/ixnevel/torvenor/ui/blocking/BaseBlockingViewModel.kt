/*
 * Fetches an app update response from the repository and publishes it on blockingState for an
 * observing screen. The repository is injected by Dagger in init, so checkAppUpdate can rely on it
 * being set. Failures are reported twice: the inherited state gets a StatusMessage, and
 * blockingState gets a default AppUpdateResponse. voidEvent is a separate one-shot signal with no
 * payload, fired through fireVoidEvent.
 */
package com.ixnevel.torvenor.ui.blocking

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import appupdate.AppUpdateRequest
import appupdate.AppUpdateResponse
import app.ui.BaseViewModel
import app.ui.StatusMessage
import com.ixnevel.torvenor.AcornApplication
import app.player.data.Resource
import javax.inject.Inject
import app.util.SingleLiveEvent
import app.favorites.AppUpdateRepository

class BaseBlockingViewModel : BaseViewModel(), LifecycleObserver {

    @Inject
    lateinit var appUpdateRepository: AppUpdateRepository

    /**
     * A SingleLiveEvent of Void? carries no data; only the fact that call() ran reaches the
     * observer.
     */
    val voidEvent = SingleLiveEvent<Void?>()

    val blockingState: MutableLiveData<AppUpdateResponse> = MutableLiveData()

    init {
        // Injection runs during construction, so the lateinit repository is set before any public
        // method can be called.
        AcornApplication.dataComponent.inject(this)
    }


    fun checkAppUpdate() {
            launchWithState {

                // The app name, platform and current version are fixed literals, so every call
                // sends the same request.
                val resource = appUpdateRepository.getAppUpdate(AppUpdateRequest(app = "acorn-androidtv-production", platform = "androidtv", currentVersion = "1.0.11"))

                // The response is published only when both checks pass; for example, a SUCCESS
                // status with null data takes the failure branch.
                if (resource.status == Resource.ResourceStatus.SUCCESS && resource.data != null) {
                    // postValue may be called from any thread, and observers receive the value on
                    // the main thread.
                    blockingState.postValue(resource.data as AppUpdateResponse?)
                } else {
                    // On failure the status is reported and a default response is published
                    state.postValue(StatusMessage(resource.status, resource.message ?: ""))
                    blockingState.postValue(AppUpdateResponse())
                }
            }

    }

    /**
     * Each call emits one event.
     */
    fun fireVoidEvent() {
        voidEvent.call()
    }

}
