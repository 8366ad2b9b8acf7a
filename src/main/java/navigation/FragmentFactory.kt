/*
 * Maps each navigation destination to a new fragment instance. Every method is open, so a subclass
 * can replace individual screens while callers keep one factory. Methods return either Fragment or
 * BaseFragment, and several forward their arguments straight to a companion constructor.
 */
package navigation

import androidx.fragment.app.Fragment
import app.browse.BrowseAllFragment
import app.categories.CategoriesFragment
import app.episodes.EpisodeDetailFragment
import app.franchise.FranchiseFragment
import app.home.HomeFragment
import app.player.PlayerFragment
import app.player.data.PlayerVideoData
import app.spotlight.SpotlightFragment
import app.ui.BaseFragment
import help.HelpFragment
import torvenor.login.ResetPasswordFragment
import torvenor.login.SignInEmailFragment
import torvenor.login.SignInFragment
import ui.search.SearchFragment
import ui.settings.SettingsFragment

open class FragmentFactory {
    open fun createHomeFragment(): Fragment {
        return HomeFragment.newInstance()
    }

    open fun createBrowseFragment(): BaseFragment {
        return BrowseAllFragment.newInstance()
    }

    /**
     * Builds an EpisodeDetailFragment from both ids, in franchise-then-media order.
     */
    open fun createFranchiseMediaFragment(franchiseId: String, mediaId: String): BaseFragment {
        return EpisodeDetailFragment.createWithEpisode(franchiseId, mediaId)
    }

    /**
     * The watchlist is on My TV.
     */
    open fun createWatchlistFragment(): Fragment {
        return CategoriesFragment.create()
    }

    /**
     * The sign-in entry points map as follows: this one to SignInFragment, createProfileFragment
     * to SignInEmailFragment, and createProfileEmailFragment to ResetPasswordFragment.
     */
    open fun createEmailFragment(email: String): BaseFragment {
        return SignInFragment.create(email)
    }

    /**
     * The title and content flags go to FranchiseFragment.newInstance unchanged and in that order.
     */
    open fun createSeasonFragment(franchiseId: String, title: Boolean, content: Boolean): BaseFragment {
        return FranchiseFragment.newInstance(franchiseId, title, content)
    }

    open fun createSettingsFragment(): BaseFragment {
        // Uses the no-argument constructor rather than a companion factory, as createHelpFragment
        // also does.
        return SettingsFragment()
    }

    open fun createProfileFragment(): BaseFragment {
        return SignInEmailFragment.create()
    }

    open fun createProfileEmailFragment(email: String): BaseFragment {
        return ResetPasswordFragment.create(email)
    }

    open fun createSearchFragment(): Fragment {
        return SearchFragment.create()
    }

    /**
     * The whole PlayerVideoData is passed to PlayerFragment.newInstance.
     */
    open fun createVideoFragment(video: PlayerVideoData): Fragment {
        return PlayerFragment.newInstance(video)
    }

    open fun createHelpFragment(): Fragment {
        return HelpFragment()
    }

    open fun createSpotlightFragment(spotlightId: String, description: String?): BaseFragment {
        return SpotlightFragment.newInstance(spotlightId)
    }
}
