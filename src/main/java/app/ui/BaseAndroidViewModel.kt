/*
 * Base AndroidViewModel that is also a coroutine scope. Its coroutines run on the main dispatcher
 * under a SupervisorJob, and uncaught failures are routed into the errors LiveData. Errors,
 * loading status and status messages are exposed as StateLiveData. localizationRepository must be
 * assigned before localization is first read.
 */
package app.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.util.StateLiveData
import localization.Localization
import app.network.LocalizationRepository
import com.ixnevel.torvenor.ui.LoadingState
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

open class BaseAndroidViewModel(application: Application) : AndroidViewModel(application), CoroutineScope {

    lateinit var localizationRepository: LocalizationRepository

    /**
     * Resolved on first read and then cached for the ViewModel's life. Reading it before the
     * repository is set throws UninitializedPropertyAccessException.
     */
    val localization: LiveData<Localization> by lazy {
        localizationRepository.getTrackData()
    }

    val state = StateLiveData<StatusMessage>()
    val errors = StateLiveData<Throwable>()
    val status = StateLiveData<LoadingState>()

    private val exceptionHandler: CoroutineExceptionHandler = AndroidViewModelExceptionHandler()
    /**
     * Because of the SupervisorJob, one failed child does not cancel its siblings.
     */
    private val scope: CoroutineContext = SupervisorJob() + Dispatchers.Main + exceptionHandler
    override val coroutineContext: CoroutineContext
        get() = scope

    override fun onCleared() {
        super.onCleared()

        // Cancels the scope's job, stopping every running child. Launches made after this are
        // cancelled at once.
        scope.cancel()
    }

    /**
     * Posts Loading when the block starts. Complete is posted on any completion, including failure
     * and cancellation.
     */
    fun launchWithState(block: suspend CoroutineScope.() -> Unit): Job {
        return this.launch {
            status.postValue(LoadingState.Loading)
            block()
        }.also {
            it.invokeOnCompletion { status.postValue(LoadingState.Complete) }
        }
    }

    /**
     * On failure, both this handler and the completion callback post Complete.
     */
    private inner class AndroidViewModelExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            errors.postValue(exception)
            status.postValue(LoadingState.Complete)
        }

    }
}
