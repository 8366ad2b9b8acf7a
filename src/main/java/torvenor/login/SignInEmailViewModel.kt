/*
 * Checks an entered email against Android's EMAIL_ADDRESS pattern and, on a match, emits it
 * through resetEvent; otherwise it posts an INVALID_EMAIL error to state.
 */
package torvenor.login

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import app.util.SingleLiveEvent
import app.player.data.Resource
import app.ui.BaseViewModel
import app.ui.StatusMessage
import com.ixnevel.torvenor.AcornApplication

class SignInEmailViewModel : BaseViewModel() {

    val resetEvent = SingleLiveEvent<String>()

    val email = MutableLiveData<String>()

    init {
        AcornApplication.getDataComponent().inject(this)
    }

    fun submitEmail() {
        // A null value becomes an empty string, which fails the pattern and yields the error.
        val email = email.value ?: ""
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            resetEvent.postValue(email)
        } else {
            state.postValue(StatusMessage(Resource.ResourceStatus.ERROR, "INVALID_EMAIL"))
        }
    }

}
