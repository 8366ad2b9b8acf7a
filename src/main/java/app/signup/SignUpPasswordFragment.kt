/*
 * Runs the second sign-up step: it takes the email from its arguments, binds a password keyboard
 * to SignUpPasswordViewModel, and reacts to four view-model streams. status drives a loading
 * dialog, and state is mapped to alerts, messages or host calls. finishEventLiveData asks the host
 * for the next step, and navigateEventLiveData shows a localized success message. Create it
 * through newInstance so the email argument is present; the host is found in onAttach and handles
 * most outcomes.
 */
package app.signup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import app.binding.SignUpPasswordFragmentBinding
import app.player.data.Resource.ResourceStatus
import app.ui.BaseFragment
import app.ui.BlockingHost
import app.ui.StatusMessage
import app.links.ExternalLinks
import com.torvenor.androidtv.R
import com.ixnevel.torvenor.ui.LoadingState
import app.loading.LoadingFragment

class SignUpPasswordFragment : BaseFragment() {

    companion object {
        fun newInstance(email: String) = SignUpPasswordFragment().apply {
            arguments = bundleOf("email" to email)
        }

        private fun SignUpPasswordFragment.onStateChanged(loadingState: LoadingState?) {
            // On Complete the shown dialog is dismissed and replaced by a fresh LoadingFragment,
            // so a later Loading state shows a new dialog instead of the dismissed instance.
            if (loadingState == LoadingState.Complete && loadingDialog?.isAdded == true) {
                loadingDialog?.dismiss()
                loadingDialog = LoadingFragment.newInstance()
                return
            }
            // Only Loading shows the dialog. It is shown only while this fragment is added, since
            // parentFragmentManager requires an attached fragment.
            if (loadingState != LoadingState.Loading) {
                return
            }
            (if (isAdded) parentFragmentManager else null)?.also { fragmentManager ->
                loadingDialog?.show(fragmentManager, "loading")
            }
        }

        /**
         * Maps error codes: CONFLICT shows a localized alert through the host and INVALID_PASSWORD
         * shows a localized message. NO_INTERNET calls the host's showNoInternet, and any other
         * code calls showError. The two localized cases show nothing until localization has
         * loaded.
         */
        private fun SignUpPasswordFragment.onError(message: StatusMessage?) {
            if (message?.status == ResourceStatus.SUCCESS) {
                return
            }
            when (message!!.message) {
                "CONFLICT" -> {
                    viewModel.localization.value?.also { localization ->
                        listener?.also { listener ->
                            listener.showAlert(
                                localization.localize(
                                    getString(R.string.sign_up_password_page_alert_title_key),
                                    getString(R.string.sign_up_password_page_alert_title_default)
                                ),
                                localization.localize(
                                    getString(R.string.sign_up_password_page_alert_text_key),
                                    getString(R.string.sign_up_password_page_alert_text_default)
                                )
                            )
                        }
                    }
                }
                "INVALID_PASSWORD" -> {
                    viewModel.localization.value?.also { localization ->
                        ExternalLinks.showMessage(
                            this,
                            localization.localize(
                                getString(R.string.sign_up_password_page_error_validation_key),
                                getString(R.string.sign_up_password_page_error_validation_default)
                            )
                        )
                    }
                }
                "NO_INTERNET" -> listener!!.showNoInternet()
                else -> listener!!.showError()
            }
        }

    }

    private var listener: BlockingHost? = null
    private var binding: SignUpPasswordFragmentBinding? = null
    private val viewModel: SignUpPasswordViewModel by lazy {
        ViewModelProviders.of(this).get(SignUpPasswordViewModel::class.java)
    }

    /**
     * Created up front so the first Loading state has a dialog to show; onStateChanged swaps it
     * for a new one after each completion.
     */
    private var loadingDialog: LoadingFragment? =
        LoadingFragment.newInstance()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Lookup order: target fragment, ancestor fragments from nearest to farthest, the
        // activity, then the host object. The result is null if none is a BlockingHost.
        listener = targetFragment as? BlockingHost
                ?: generateSequence(parentFragment) { it.parentFragment }.mapNotNull { it as? BlockingHost }.firstOrNull()
                        ?: activity as? BlockingHost ?: host as? BlockingHost
    }

    private fun getBinding(): SignUpPasswordFragmentBinding = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val email = arguments?.getString("email")
        // A missing or empty email makes the step unusable, so the host is closed and shown an
        // error, and the view model is left without an email.
        if (email.isNullOrEmpty()) {
            listener?.close()
            listener?.showError()
            return
        }
        viewModel.email = email
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SignUpPasswordFragmentBinding.inflate(inflater, container, false)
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

        // Uppercase mode is set on the keyboard before the password field is attached to it.
        getBinding().keyboard.setUppercase(true)
        getBinding().keyboard.attachEditText(getBinding().passwordInput)

        viewModel.status.observe(viewLifecycleOwner) { onStateChanged(it) }
        viewModel.state.observe(viewLifecycleOwner) { onError(it) }
        // The event's value is ignored; each finish event only asks the host for the next step.
        viewModel.finishEventLiveData.observe(viewLifecycleOwner) {
            listener?.showNextStep()
        }
        viewModel.navigateEventLiveData.observe(viewLifecycleOwner) {
            // The success message is skipped if localization has not loaded yet.
            viewModel.localization.value?.also { localization ->
                val message = localization.localize(
                    getString(R.string.sign_up_page_successful_key),
                    getString(R.string.sign_up_page_successful_default)
                )
                ExternalLinks.showMessage(this, message)
            }
        }

    }
}
