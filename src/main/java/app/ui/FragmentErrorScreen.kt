/*
 * Maps fragment classes to error screens and tells the ErrorManager which screen is current. An
 * explicit screen is used when set; otherwise the fragment's class is looked up in the table, and
 * a miss is logged instead of reported.
 */
package app.ui

import android.util.Log
import androidx.fragment.app.Fragment
import app.blocking.AccountHoldPage
import app.blocking.AppUpgradePage
import app.browse.BrowseAllFragment
import app.categories.CategoriesFragment
import app.error2.Screen
import app.player.PlayerFragment
import schedule.ScheduleFragment
import app.signup.SignUpEmailFragment
import app.signup.SignUpPasswordFragment
import app.signup.SubscribePlansFragment
import app.spotlight.SpotlightFragment
import app.guest.GuestLandingFragment
import ui.settings.SettingsFragment
import app.report.ErrorManager
import app.splash.SplashFragment
import ui.search.SearchFragment
import torvenor.login.ResetPasswordFragment
import torvenor.login.SignInEmailFragment
import torvenor.login.SignInFragment

/**
 * Lookup is by exact class, so a subclass of a listed fragment is not found. Several fragments
 * share a screen, for example both sign-in fragments map to SIGN_IN.
 */
private val fragmentErrorScreens: Map<Class<out Fragment>, Screen> = mapOf(
    AppUpgradePage::class.java to Screen.FORCE_UPDATE_BLOCKING,
    AccountHoldPage::class.java to Screen.ACCOUNT_HOLD_BLOCKING,
    SubscribePlansFragment::class.java to Screen.SEE_PLAN_OPTIONS,
    BrowseAllFragment::class.java to Screen.COLLECTION_BROWSE_ALL,
    app.episodes.EpisodeDetailFragment::class.java to Screen.EPISODE_DETAIL,
    app.franchise.FranchiseFragment::class.java to Screen.FRANCHISE_DETAIL,
    app.home.HomeFragment::class.java to Screen.COLLECTION_HOME,
    GuestLandingFragment::class.java to Screen.GUEST_LANDING,
    ResetPasswordFragment::class.java to Screen.RESET_PASSWORD,
    SignInFragment::class.java to Screen.SIGN_IN,
    SignInEmailFragment::class.java to Screen.SIGN_IN,
    SignUpEmailFragment::class.java to Screen.SIGN_UP,
    SignUpPasswordFragment::class.java to Screen.SIGN_UP,
    CategoriesFragment::class.java to Screen.MY_TV,
    PlayerFragment::class.java to Screen.PLAYER,
    SearchFragment::class.java to Screen.SEARCH,
    SpotlightFragment::class.java to Screen.SPOTLIGHT,
    SplashFragment::class.java to Screen.SPLASH,
    SettingsFragment::class.java to Screen.SETTINGS,
    ScheduleFragment::class.java to Screen.SCHEDULE
)

internal fun showErrorScreen(errorManager: ErrorManager, errorScreen: Screen) {
    // NONE means there is no screen to report, so no update is made.
    if (errorScreen != Screen.NONE) {
        errorManager.updateScreen(errorScreen)
    }
}

internal fun showFragmentError(errorManager: ErrorManager, errorScreen: Screen, javaClass: Class<*>) {
    // An explicit screen wins over the table. With NONE and SearchFragment's class, the lookup
    // yields Screen.SEARCH.
    val screen = errorScreen.takeIf { it != Screen.NONE }
        ?: fragmentErrorScreens[javaClass]

    if (screen != null) {
        errorManager.updateScreen(screen)
    } else {
        // No updateScreen call happens on a miss; only an error line is logged.
        Log.e("ErrorManager", "MainFragment -> errorScreen for fragment $javaClass can't be found.")
    }
}
