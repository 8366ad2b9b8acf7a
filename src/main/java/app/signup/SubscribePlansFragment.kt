/*
 * Presents the subscription plans from SubscribeViewModel in a grid, with a local skip entry
 * appended last, and routes each click either to the billing flow or to finishing the flow without
 * a purchase. The fragment observes the view model's loading status, error state, close, complete
 * and localization streams, and turns them into dialogs, alerts and calls on a BlockingHost found
 * in onAttach. Observers are bound to the view lifecycle, and the binding exists only between
 * onCreateView and onDestroyView.
 */
package app.signup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.binding.FragmentSubscribeBinding
import app.loading.LoadingFragment
import app.loading.LoadingInformativeFragment
import localization.Localization
import app.player.data.Resource
import app.ui.BaseFragment
import app.ui.BlockingHost
import app.ui.StatusMessage
import billing.iap.StoreProduct
import com.torvenor.androidtv.R
import com.ixnevel.torvenor.ui.LoadingState

class SubscribePlansFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so the plans and the selection live as long as the fragment does.
     */
    private val viewModel: SubscribeViewModel by lazy {
        ViewModelProviders.of(this).get(SubscribeViewModel::class.java)
    }
    private var binding: FragmentSubscribeBinding? = null
    /**
     * Throws when read outside the view's lifetime, since binding is null before onCreateView and
     * after onDestroyView.
     */
    private val getBinding get() = binding!!
    private var adapter: PlansAdapter? = null
    private var informativeDialog: LoadingInformativeFragment? = null
    private var callback: BlockingHost? = null
    private var loadingDialog: LoadingFragment? = LoadingFragment.newInstance()

    private fun applyLocalization(localization: Localization) {
        // Writes into the companion's shared skip entry, so every instance of this fragment sees
        // the localized title and description; the adapter is then refreshed to redraw it.
        skipSubscription.title = localization.getString(
            getString(R.string.subscribe_page_text_skip_key),
            getString(R.string.subscribe_page_text_skip_default)
        )
        skipSubscription.description = localization.getString(
            getString(R.string.subscribe_page_text_skip_description_key),
            getString(R.string.subscribe_page_text_skip_description_default)
        )
        adapter?.notifyDataSetChanged()
    }

    private fun showDescriptionWithTaxes(description: String) {
        val activity = activity ?: return
        val locale = viewModel.localization.value
        var descriptionWithTaxes = description
        // The skip entry gets no tax suffix: "Monthly plan" becomes "Monthly plan. " followed by
        // the localized plus-taxes text, or just "Monthly plan. " when localization has not loaded
        // yet.
        if (descriptionWithTaxes != skipSubscription.description) {
            descriptionWithTaxes += ". " + (locale?.getString(
                getString(R.string.subscribe_page_text_plus_taxes_key),
                getString(R.string.subscribe_page_text_plus_taxes_default)
            ) ?: "")
        }
        activity.runOnUiThread { getBinding.descriptionText.text = descriptionWithTaxes }
    }

    private fun onLoadingStateChanged(status: LoadingState) {
        if (status == LoadingState.Complete) {
            // Complete closes whichever dialog is showing, informative or loading.
            informativeDialog?.let { if (it.isAdded) it.dismiss() }
            loadingDialog?.let {
                if (it.isAdded) {
                    it.dismiss()
                    // The dismissed loading dialog is swapped for a new instance, which the next
                    // Loading state shows.
                    loadingDialog = LoadingFragment.newInstance()
                }
            }
        } else if (status == LoadingState.Loading) {
            // When the fragment is not added, the else branch is null ?: return, so the method
            // exits before showing anything.
            val manager = if (isAdded) parentFragmentManager else null ?: return
            loadingDialog?.show(manager, "loading")
        }
    }

    private fun onSubscribeError(message: StatusMessage) {
        // Success messages on state are ignored; only failures lead to an alert or a host
        // callback.
        if (message.status == Resource.ResourceStatus.SUCCESS) return
        // CONFLICT shows a localized alert only once localization has loaded; NO_INTERNET and
        // every other message go to the host's own screens.
        if (message.message == "CONFLICT") {
            viewModel.localization.value?.let { localization ->
                callback?.showAlert(
                    localization.getString(
                        getString(R.string.sign_up_password_page_alert_title_key),
                        getString(R.string.sign_up_password_page_alert_title_default)
                    ),
                    localization.getString(
                        getString(R.string.sign_up_password_page_alert_text_key),
                        getString(R.string.sign_up_password_page_alert_text_default)
                    )
                )
            }
        } else if (message.message != "NO_INTERNET") {
            callback!!.showError()
        } else {
            callback!!.showNoInternet()
        }
    }

    override fun isErrorHandled(): Boolean {
        // With a host present, the error ends the flow without a purchase and counts as handled.
        callback?.let { it.finishFlow(false); return true }
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Looks for the host in the target fragment, then the parent fragments, the activity and the fragment host
        var fragment: Fragment? = targetFragment
        if (fragment !is BlockingHost) {
            fragment = this
            while (true) {
                fragment = fragment!!.parentFragment
                if (fragment == null) {
                    if (this.activity is BlockingHost) {
                        callback = this.activity as BlockingHost
                        return
                    } else {
                        callback = host as? BlockingHost
                        return
                    }
                }
                if (fragment is BlockingHost) {
                    break
                }
            }
        }

        // Reached either with a target fragment that is a BlockingHost or with the nearest
        // BlockingHost parent after the loop breaks.
        callback = fragment as BlockingHost?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSubscribeBinding.inflate(inflater, container, false)
        getBinding.viewModel = this.viewModel
        getBinding.lifecycleOwner = this
        return getBinding.root
    }

    override fun onDestroyView() {
        binding = null
        // The loading dialog closes with the step's view: a Complete that arrives after the view
        // has gone reaches no observer.
        loadingDialog?.let { if (it.isAdded) it.dismiss() }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(getBinding.subscribeGrid) {
            setHasFixedSize(true)
            requestFocus()
        }

        viewModel.subscriptions.observe(viewLifecycleOwner) { result ->
            val items = result.toMutableList()
            items.add(skipSubscription)
            adapter = PlansAdapter(
                items,
                {
                    // The skip entry is recognised by its sku and finishes the flow; any other
                    // plan starts billing for that product.
                    if (it.sku == skipSubscription.sku) {
                        callback?.finishFlow(false)
                    } else {
                        viewModel.runBillingFlow(requireActivity(), it)
                    }
                },
                {
                    // Selecting a plan records it in the view model and shows its description.
                    viewModel.selectItem(it)
                    showDescriptionWithTaxes(it.description)
                }
            )
            getBinding.subscribeGrid.adapter = adapter
        }

        viewModel.closeEvent.observe(viewLifecycleOwner) {
            // The warning needs localized text, so the event is dropped when localization has not
            // loaded or the fragment is detached; the dialog is kept so that Complete can dismiss
            // it.
            val localization = viewModel.localization.value ?: return@observe
            if (isAdded) {
                val manager = parentFragmentManager
                val dialog =
                    LoadingInformativeFragment.create(
                        localization.getString(
                            getString(R.string.error_title_information_key),
                            getString(R.string.error_title_information_default)
                        ),
                        localization.getString(
                            getString(R.string.subscribe_page_validation_warning_key),
                            getString(R.string.subscribe_page_validation_warning_default)
                        )
                    )
                dialog.show(manager, "informativeLoading")
                informativeDialog = dialog
            }
        }

        viewModel.completeEvent.observe(viewLifecycleOwner) {
            // Reports the purchase to the parent fragment manager under DEFERRED_PLAYBACK before
            // finishing the flow.
            parentFragmentManager.setFragmentResult(
                "DEFERRED_PLAYBACK",
                Bundle().apply { putBoolean("subscription_purchased", true) }
            )
            callback?.finishFlow(false)
        }

        viewModel.status.observe(viewLifecycleOwner) { onLoadingStateChanged(it) }
        viewModel.state.observe(viewLifecycleOwner) { onSubscribeError(it) }
        viewModel.localization.observe(viewLifecycleOwner) { language -> applyLocalization(language) }
    }

    companion object {
        fun createFragment(): SubscribePlansFragment {
            return SubscribePlansFragment()
        }

        /**
         * Shared by all instances and changed by applyLocalization; its English texts show until
         * localization arrives.
         */
        private val skipSubscription = StoreProduct(
            "SUBSCRIPTION_SKIP",
            "Skip this step for now",
            "Allows to browse shows without playing them",
            0.0,
            "",
            false,
            0,
            "",
            "",
            -1
        )
    }
}
