/*
 * Shows sign-in's e-mail step bound to its view model, with the on-screen keyboard typing into the
 * e-mail field and then focusing the next button. When resetEvent fires with an e-mail, the
 * fragment built from it replaces this one, leaving a back-stack entry. Only an INVALID_EMAIL
 * state shows a message here, the localized error text.
 */
package torvenor.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.LoginEmailFragmentBinding
import app.links.ExternalLinks
import app.ui.BaseFragment
import com.torvenor.androidtv.R
import navigation.FragmentFactory

/**
 * Sign in, first step: the e-mail. A valid address moves on to the password step.
 */
class SignInEmailFragment : BaseFragment() {

    companion object {
        fun create() = SignInEmailFragment()
    }

    private var binding: LoginEmailFragmentBinding? = null
    private val viewModel by lazy { ViewModelProvider(this)[SignInEmailViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LoginEmailFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            keyboard.attachEditText(emailInput)
            keyboard.onCompletion = { nextButton.requestFocus() }
        }
        viewModel.resetEvent.observe(viewLifecycleOwner) { email -> open(FragmentFactory().createEmailFragment(email)) }
        viewModel.state.observe(viewLifecycleOwner) {
            // Any other message is ignored on this step.
            if (it?.message == "INVALID_EMAIL") {
                // The error text needs the localization loaded; while it is null, nothing is
                // shown.
                val localization = viewModel.localization.value ?: return@observe
                ExternalLinks.showMessage(this, localization.localize(
                    getString(R.string.sign_up_email_page_error_valid_key),
                    getString(R.string.sign_up_email_page_error_valid_default)
                ))
            }
        }
    }

    override fun onDestroyView() {
        // Clears the binding so the fragment keeps no reference to the destroyed view.
        binding = null
        super.onDestroyView()
    }
}

/** Shows [next] in this fragment's place, with the way back on the back stack. */
internal fun Fragment.open(next: Fragment) {
    // Replaces whatever is in this fragment's own container; parentFragmentManager throws when the
    // fragment is not attached, so call it only while attached.
    parentFragmentManager.beginTransaction().replace(id, next).addToBackStack(null).commit()
}
