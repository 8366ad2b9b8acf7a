package torvenor.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.binding.LoginPasswordFragmentBinding
import app.ui.BaseFragment
import app.ui.BlockingHost
import app.ui.StatusMessage
import navigation.FragmentFactory

/**
 * Sign in, second step: the password for the e-mail that the first step took. A signed-in user
 * goes home; the other button opens the forgot-password page for the same e-mail.
 */
class SignInFragment : BaseFragment() {

    companion object {
        fun create(email: String) = SignInFragment().apply { arguments = Bundle().apply { putString("email", email) } }
    }

    private var binding: LoginPasswordFragmentBinding? = null
    private val viewModel by lazy { ViewModelProvider(this)[LoginPasswordViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set on every view creation from the arguments, so the e-mail stays the one the first
        // step passed.
        viewModel.email = arguments?.getString("email").orEmpty()
        val binding = LoginPasswordFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            keyboard.setUppercase(true)
            keyboard.attachEditText(passwordInput)
            keyboard.onCompletion = { loginButton.requestFocus() }
            // Opens the forgot-password page with the same e-mail in this step's place.
            nextButton.setOnClickListener { open(FragmentFactory().createProfileEmailFragment(viewModel.email)) }
        }
        // Activities that are not a BlockingHost ignore these events.
        viewModel.navigationEvent.observe(viewLifecycleOwner) { (activity as? BlockingHost)?.showHome() }
        // The message text is matched exactly: only the account-hold and no-internet strings get
        // their own pages, and anything else, empty included, shows the error.
        viewModel.state.observe(viewLifecycleOwner) { if (it != null) (activity as? BlockingHost)?.showStateMessage(it) }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}

/** A sign-in step's message, as every screen shows it: the account-hold page, no internet, else the error. */
internal fun BlockingHost.showStateMessage(message: StatusMessage) = when (message.message) {
    "ACCOUNT_ON_HOLD" -> showAccountOnHold()
    "NO_INTERNET" -> showNoInternet()
    else -> showError()
}
