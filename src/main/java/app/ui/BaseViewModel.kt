/*
 * Plain ViewModel variant of the coroutine-scoped base, with no Application reference. Coroutines
 * run on the main dispatcher under a SupervisorJob, and a shared handler posts uncaught exceptions
 * to errors. Subclasses or injectors must set localizationRepository before localization is
 * accessed.
 */
package app.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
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

open class BaseViewModel : ViewModel(), CoroutineScope {

    lateinit var localizationRepository: LocalizationRepository

    /**
     * Built lazily from the repository on first access and reused afterwards.
     */
    val localization: LiveData<Localization> by lazy {
        localizationRepository.getTrackData()
    }

    val state = StateLiveData<StatusMessage>()
    val errors = StateLiveData<Throwable>()
    val status = StateLiveData<LoadingState>()

    private val exceptionHandler: CoroutineExceptionHandler = ViewModelExceptionHandler()
    private val scope: CoroutineContext = SupervisorJob() + Dispatchers.Main + exceptionHandler
    override val coroutineContext: CoroutineContext
        get() = scope

    override fun onCleared() {
        super.onCleared()

        // Cancelling on clear ends all coroutines launched from this ViewModel, so none outlive
        // it.
        scope.cancel()
    }

    /**
     * status goes Loading on start and Complete on completion, whether the block succeeds, throws
     * or is cancelled.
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
     * Posts the exception and marks loading Complete, so observers do not stay in Loading after a
     * failure.
     */
    private inner class ViewModelExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            errors.postValue(exception)
            status.postValue(LoadingState.Complete)
        }

    }
}
