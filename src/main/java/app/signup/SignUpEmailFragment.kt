/*
 * Collects an email address on an on-screen keyboard, lets SignUpEmailViewModel check it, and
 * passes a valid address to the resolved BlockingHost's password step. The view model's state
 * feeds onEmailResult, which turns error codes into localized messages, while emailLiveData
 * carries the accepted address. The binding only exists between onCreateView and onDestroyView, so
 * getBinding must not be called outside that window.
 */
package app.signup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import app.binding.SignUpEmailFragmentBinding
import app.player.data.Resource.ResourceStatus
import app.ui.BaseFragment
import app.ui.BlockingHost
import app.ui.StatusMessage
import app.links.ExternalLinks
import com.torvenor.androidtv.R

class SignUpEmailFragment : BaseFragment() {

    companion object {
        fun newInstance() = SignUpEmailFragment()

        /**
         * Ignores SUCCESS. Of the error codes only INVALID_EMAIL is handled, and its message
         * appears only if localization has already loaded; otherwise nothing is shown.
         */
        private fun SignUpEmailFragment.onEmailResult(message: StatusMessage?) {
            if (message?.status == ResourceStatus.SUCCESS) {
                return
            }
            when (message!!.message) {
                "INVALID_EMAIL" -> {
                    viewModel.localization.value?.also { localization ->
                        ExternalLinks.showMessage(
                            this,
                            localization.localize(
                                getString(R.string.sign_up_email_page_error_valid_key),
                                getString(R.string.sign_up_email_page_error_valid_default)
                            )
                        )
                    }
                }
            }
        }

    }

    private var listener: BlockingHost? = null
    private var binding: SignUpEmailFragmentBinding? = null
    private val viewModel: SignUpEmailViewModel by lazy {
        ViewModelProviders.of(this).get(SignUpEmailViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Searches in order: target fragment, each ancestor fragment from nearest outward, the
        // activity, then the host object. listener stays null if none implements BlockingHost, and
        // the later listener calls then do nothing.
        listener = targetFragment as? BlockingHost
                ?: generateSequence(parentFragment) { it.parentFragment }.mapNotNull { it as? BlockingHost }.firstOrNull()
                        ?: activity as? BlockingHost ?: host as? BlockingHost
    }

    private fun getBinding(): SignUpEmailFragmentBinding = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SignUpEmailFragmentBinding.inflate(inflater, container, false)
        getBinding().viewModel = viewModel
        getBinding().lifecycleOwner = this
        return getBinding().root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBinding().keyboard.also { keyboard ->
            keyboard.attachEditText(getBinding().emailInput)
            keyboard.onCompletion = { getBinding().nextButton.requestFocus() }
        }

        // Observers are tied to viewLifecycleOwner, so they stop with the view, matching the
        // binding's lifetime.
        viewModel.state.observe(viewLifecycleOwner) { onEmailResult(it) }
        viewModel.emailLiveData.observe(viewLifecycleOwner) {
            // A null address is skipped, so only an accepted address starts the password step.
            if (it == null) {
                return@observe
            }
            listener?.showPasswordStep(it)
        }
    }
}
