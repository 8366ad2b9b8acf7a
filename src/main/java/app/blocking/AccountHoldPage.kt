/*
 * Shows the account-hold blocking page. It fills the shared blocking layout's title, description
 * and button with translated text, each using a key and default string resource pair, and passes
 * the button action to the host that the base fragment resolved.
 */
package app.blocking

import localization.Localization
import com.torvenor.androidtv.R

class AccountHoldPage : BaseBlockingFragment() {

    companion object {
        fun create(): AccountHoldPage {
            return AccountHoldPage()
        }
    }

    override fun applyLocalization(localization: Localization) {
        binding.titleView.text =
                localization.translate(
                        getString(R.string.blocking_page_account_hold_warning_title_key),
                        getString(R.string.blocking_page_account_hold_warning_title_default)
                )
        binding.descriptionView.text =
                localization.translate(
                        getString(R.string.blocking_page_account_hold_warning_description_key),
                        getString(R.string.blocking_page_account_hold_warning_description_default)
                )
        binding.retryButton.text =
                localization.translate(
                        getString(R.string.blocking_page_account_hold_button_key),
                        getString(R.string.blocking_page_account_hold_button_default)
                )
    }

    /**
     * Does nothing when no BlockingHost was found at attach time, because blockingHost is null
     * then.
     */
    override fun onActionClicked() {
        blockingHost?.handleAccountHold()
    }
}
