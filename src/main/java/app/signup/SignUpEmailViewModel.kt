/*
 * Checks the bound email against Android's Patterns.EMAIL_ADDRESS when submitEmail is called. A
 * match is published on emailLiveData for the fragment to advance; anything else posts an ERROR
 * StatusMessage with INVALID_EMAIL to the inherited state.
 */
package app.signup

import android.app.Application
import android.util.Patterns
import androidx.lifecycle.LiveData
import app.util.SingleLiveEvent
import app.player.data.Resource.ResourceStatus
import app.ui.BaseAndroidViewModel
import app.ui.StatusMessage
import com.ixnevel.torvenor.AcornApplication

class SignUpEmailViewModel(application: Application) : BaseAndroidViewModel(application) {
    private val mutableEmail = SingleLiveEvent<String?>()
    val emailLiveData: LiveData<String?> = mutableEmail

    var email: String = ""

    init {
        AcornApplication.getDataComponent().inject(this)
    }

    fun submitEmail() {
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mutableEmail.value = email
        } else {
            state.value = StatusMessage(ResourceStatus.ERROR, "INVALID_EMAIL")
        }
    }
}
