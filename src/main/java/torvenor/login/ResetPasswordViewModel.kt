package torvenor.login

import androidx.lifecycle.MutableLiveData
import app.favorites.LoginRepository
import app.player.data.Resource
import app.ui.BaseViewModel
import app.ui.StatusMessage
import app.util.SingleLiveEvent
import com.ixnevel.torvenor.AcornApplication

/**
 * The forgot-password page: sends the reset instructions to the typed e-mail and reports the
 * outcome through state; sentEvent fires once the backend took the request.
 */
class ResetPasswordViewModel : BaseViewModel() {

    lateinit var loginRepository: LoginRepository

    val email = MutableLiveData<String>()
    val sentEvent = SingleLiveEvent<String>()

    init {
        // Injection runs in init so loginRepository is set before any send. A lateinit read before
        // that throws.
        AcornApplication.getDataComponent().inject(this)
    }

    fun onSendClick() {
        // The e-mail is read once before the launch; a null e-mail is sent as empty.
        val email = email.value.orEmpty()
        launchWithState {
            val resource = loginRepository.forgotPassword(email)
            if (resource.status == Resource.ResourceStatus.SUCCESS) {
                sentEvent.value = email
            } else {
                // A null message becomes "", which showStateMessage treats as a plain error.
                state.value = StatusMessage(resource.status, resource.message ?: "")
            }
        }
    }
}
