/*
 * Checks two-way binding on the sign-in email layout. A value set on the view model's email
 * LiveData reaches the input once the main looper runs. Text set in the input is written back to
 * the LiveData with no wait. The lifecycle owner is set before the first write so that the binding
 * observes the LiveData.
 */
package app.binding

import android.os.Looper
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import torvenor.login.SignInEmailViewModel

/** The sign-in e-mail page's binding keeps the input and the view model's e-mail in step both ways. */
@RunWith(RobolectricTestRunner::class)
class LoginEmailBindingTest {
    @Test
    fun theInputAndTheViewModelFollowEachOther() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = LoginEmailFragmentBinding.inflate(LayoutInflater.from(activity), null, false)
        val viewModel = SignInEmailViewModel()
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = activity

        viewModel.email.value = "first@example.com"
        // The update from LiveData to the view is posted, so the looper is drained before the
        // input is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("first@example.com", binding.emailInput.text.toString())

        binding.emailInput.setText("typed@example.com")
        // No idle before this check: the view-to-model direction is read back right after setText.
        assertEquals("typed@example.com", viewModel.email.value)
    }
}
