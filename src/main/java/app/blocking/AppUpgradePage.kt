/*
 * Shows the app-upgrade blocking page. Its title, description and button text are translated from
 * key and default string resource pairs, and the button opens a store listing through
 * ExternalLinks. Errors given to this page close the whole activity.
 */
package app.blocking

import app.links.ExternalLinks
import localization.Localization
import com.torvenor.androidtv.R

class AppUpgradePage : BaseBlockingFragment() {

    override fun applyLocalization(localization: Localization) {
        binding.titleView.text = localization.translate(
                getString(R.string.blocking_page_app_upgrade_warning_title_key),
                getString(R.string.blocking_page_app_upgrade_warning_title_default)
        )
        binding.descriptionView.text = localization.translate(
                getString(R.string.blocking_page_app_upgrade_warning_description_key),
                getString(R.string.blocking_page_app_upgrade_warning_description_default)
        )
        binding.retryButton.text = localization.translate(
                getString(R.string.blocking_page_app_upgrade_button_key),
                getString(R.string.blocking_page_app_upgrade_button_default)
        )
        // url is set only when localization is applied, so a click before that passes the base
        // class's initial url.
        url = "https://play.google.com/store/apps/details?id=com.example.mediaapp"
    }

    override fun onActionClicked() {
        ExternalLinks.open(this, url)
    }

    override fun isErrorHandled(): Boolean {
        // runOnUiThread makes finish run on the main thread from any calling thread, and true is
        // returned at once; with no activity attached nothing is finished.
        activity?.runOnUiThread(Runnable { activity?.finish() })
        return true
    }

    companion object {
        fun create(): AppUpgradePage {
            return AppUpgradePage()
        }
    }
}
