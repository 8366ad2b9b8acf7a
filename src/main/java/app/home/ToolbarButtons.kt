/*
 * Builds the toolbar's button list from the sign-in and playback flags, with labels taken from
 * localization and falling back to default strings.
 */
package app.home

import androidx.fragment.app.Fragment
import app.ui.BlockingHost
import com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar.ToolbarButton
import com.torvenor.androidtv.R
import localization.Localization
import navigation.FragmentFactory
import schedule.ScheduleFragment

/**
 * The home toolbar: the browse, schedule, search, My TV and settings pages, and sign-in for a guest. Each
 * page opens in the home screen's place, with the way back on the back stack.
 */
fun Fragment.buildToolbarButtons(isSignedIn: Boolean, isPlaybackEnabled: Boolean, localization: Localization): List<ToolbarButton> {
    // The factory is created per call, and each create lambda runs only on press, so every press
    // builds a fresh page fragment.
    val factory = FragmentFactory()
    // Looks up the localized text under the key resource's string value, with the default
    // resource's string as the fallback.
    fun label(key: Int, default: Int) = localization.getString(getString(key), getString(default))
    fun page(key: Int, default: Int, create: () -> Fragment) = ToolbarButton(label(key, default)) {
        // replace(id, ...) uses this fragment's own id as the container, so the page takes this
        // fragment's slot in the parent manager; addToBackStack(null) lets back return here.
        parentFragmentManager.beginTransaction().replace(id, create()).addToBackStack(null).commit()
    }
    val buttons = mutableListOf(
        page(R.string.home_page_toolbar_browse_all_button_key, R.string.home_page_toolbar_browse_all_button_default) { factory.createBrowseFragment() },
        page(R.string.home_page_toolbar_schedule_button_key, R.string.home_page_toolbar_schedule_button_default) { ScheduleFragment() },
        page(R.string.home_page_toolbar_search_button_key, R.string.home_page_toolbar_search_button_default) { factory.createSearchFragment() }
    )
    // A guest gets a sign-in button in the My TV slot instead of the watchlist page.
    if (isSignedIn) {
        buttons += page(R.string.my_tv_page_toolbar_title_key, R.string.my_tv_page_toolbar_title_default) { factory.createWatchlistFragment() }
    } else {
        buttons += ToolbarButton(label(R.string.login_email_page_toolbar_title_key, R.string.login_email_page_toolbar_title_default)) {
            (activity as? BlockingHost)?.showSignIn()
        }
    }
    // Counts: a signed-in viewer with playback gets browse, schedule, search, My TV and settings
    // (five buttons); without playback, a subscribe button is added before settings (six). A guest
    // gets browse, schedule, search, sign-in and settings (five).
    if (isSignedIn && !isPlaybackEnabled) {
        buttons += ToolbarButton(label(R.string.choice_page_button_subscribe_key, R.string.choice_page_button_subscribe_default)) {
            (activity as? BlockingHost)?.showNextStep()
        }
    }
    // Settings is added last in every case, so it is always the final button.
    buttons += page(R.string.settings_page_toolbar_title_key, R.string.settings_page_toolbar_title_default) { factory.createSettingsFragment() }
    return buttons
}
