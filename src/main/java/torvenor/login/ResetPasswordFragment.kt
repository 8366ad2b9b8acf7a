/*
 * Shows the forgot-password form bound to its view model and prefilled with the e-mail from the
 * arguments. The on-screen keyboard types into the e-mail field and then moves focus to send. Once
 * sentEvent fires, this fragment pops itself off the back stack, and state messages go to a
 * BlockingHost activity.
 */
package torvenor.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.binding.FragmentForgotPasswordBinding
import app.ui.BaseFragment
import app.ui.BlockingHost

/**
 * Forgot password: sends the reset instructions to the e-mail, filled in from the sign-in step,
 * and goes back to it once they are sent.
 */
class ResetPasswordFragment : BaseFragment() {

    companion object {
        fun create(email: String) = ResetPasswordFragment().apply { arguments = Bundle().apply { putString("email", email) } }
    }

    private var binding: FragmentForgotPasswordBinding? = null
    private val viewModel by lazy { ViewModelProvider(this)[ResetPasswordViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Fills the e-mail only when the view model has none, so typed text survives a view
        // rebuild while the view model lives.
        if (viewModel.email.value == null) viewModel.email.value = arguments?.getString("email")
        val binding = FragmentForgotPasswordBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            keyboard.attachEditText(emailInput)
            keyboard.onCompletion = { sendButton.requestFocus() }
        }
        viewModel.sentEvent.observe(viewLifecycleOwner) { parentFragmentManager.popBackStack() }
        viewModel.state.observe(viewLifecycleOwner) { if (it != null) (activity as? BlockingHost)?.showStateMessage(it) }
    }

    override fun onDestroyView() {
        // Dropping the binding here means no view is held after the view is destroyed; the
        // binding?.run above tolerates null.
        binding = null
        super.onDestroyView()
    }
}
