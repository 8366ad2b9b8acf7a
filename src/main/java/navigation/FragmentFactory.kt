package navigation

import androidx.fragment.app.Fragment
import app.blocking.AccountHoldPage
import app.blocking.AppUpgradePage
import app.browse.BrowseAllFragment
import app.categories.CategoriesFragment
import app.episodes.FranchiseFragment
import app.home.HomeFragment
import app.login.EmailFragment
import app.login.ProfileEmailFragment
import app.login.ProfileFragment
import app.player.PlayerFragment
import app.player.data.PlayerVideoData
import app.season.SeasonFragment
import app.spotlight.SpotlightFragment
import app.ui.BaseFragment
import ui.search.SearchFragment

/**
 * Central place for creating screens; open so variants can substitute other fragments.
 */
open class FragmentFactory {
    /**
     * The home entry returns the account hold page, not HomeFragment.
     */
    open fun createHomeFragment(): Fragment {
        return AccountHoldPage.newInstance()
    }

    open fun createBrowseFragment(): BaseFragment {
        return BrowseAllFragment.newInstance()
    }

    open fun createFranchiseMediaFragment(franchiseId: String, mediaId: String): BaseFragment {
        return FranchiseFragment.newInstance(franchiseId, mediaId)
    }

    /**
     * The watchlist entry returns the app upgrade page.
     */
    open fun createWatchlistFragment(): Fragment {
        return AppUpgradePage.newInstance()
    }

    open fun createEmailFragment(email: String): BaseFragment {
        return EmailFragment.newInstance(email)
    }

    open fun createSeasonFragment(franchiseId: String, title: Boolean, content: Boolean): BaseFragment {
        return SeasonFragment.newInstance(franchiseId, title, content)
    }

    /**
     * The settings entry returns HomeFragment.
     */
    open fun createSettingsFragment(): BaseFragment {
        return HomeFragment.newInstance()
    }

    open fun createProfileFragment(): BaseFragment {
        return ProfileFragment.newInstance()
    }

    open fun createProfileEmailFragment(email: String): BaseFragment {
        return ProfileEmailFragment.newInstance(email)
    }

    /**
     * The search entry returns CategoriesFragment, while the help entry below returns
     * SearchFragment.
     */
    open fun createSearchFragment(): Fragment {
        return CategoriesFragment.newInstance()
    }

    open fun createVideoFragment(video: PlayerVideoData): Fragment {
        return PlayerFragment.newInstance(video)
    }

    open fun createHelpFragment(): Fragment {
        return SearchFragment.newInstance()
    }

    /**
     * description is accepted but only spotlightId is passed on.
     */
    open fun createSpotlightFragment(spotlightId: String, description: String?): BaseFragment {
        return SpotlightFragment.newInstance(spotlightId)
    }
}
