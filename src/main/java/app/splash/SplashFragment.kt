/*
 * Shows the splash layout and wires a SplashViewModel's live data into a chain. The items signal
 * calls onDataReady, searchResults picks the sign-in path, and authResponse either applies the
 * auth answer or falls back to onLinkReady. Three navigation signals then drive the hosting
 * BlockingHost. The view model observes the view's lifecycle, and every observation ends with the
 * view, not the fragment.
 */
package app.splash

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.player.data.Resource
import app.ui.BaseFragment
import app.ui.BlockingHost
import com.ixnevel.torvenor.ui.splash.SplashViewModel
import com.torvenor.androidtv.R

/**
 * The first screen. Its view model watches its lifecycle; the view model's results become its
 * signals, and once every signal has arrived the splash routes: a signed-in user to home, a guest
 * to the guest landing, a deep link to its franchise, episode or category.
 */
class SplashFragment : BaseFragment() {
    private var host: BlockingHost? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the activity is not a BlockingHost; the navigation observers then do nothing.
        host = activity as? BlockingHost
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_splash, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(this)[SplashViewModel::class.java]
        // Set before the lifecycle observer is added, so the link is in place when the view
        // model's lifecycle callbacks start.
        viewModel.setDeepLink(arguments?.getString(KEY_DEEP_LINK))
        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        viewModel.items.observe(viewLifecycleOwner) { viewModel.onDataReady() }
        viewModel.searchResults.observe(viewLifecycleOwner) {
            val settings = viewModel.settings
            // Both must hold: a stored logged-in flag with an empty session id is treated as
            // anonymous.
            if (settings.isLoggedIn && !settings.sessionId.isNullOrEmpty()) {
                viewModel.onLoggedInAuth(settings.userId, settings.userName, settings.userToken)
            } else {
                viewModel.onAnonymousAuth()
            }
        }
        viewModel.authResponse.observe(viewLifecycleOwner) { resource ->
            val response = resource?.data
            // A success with null data still goes to onLinkReady, as does any error.
            if (resource?.status == Resource.ResourceStatus.SUCCESS && response != null) {
                viewModel.onAuthResponse(response)
            } else {
                viewModel.onLinkReady()
            }
        }
        viewModel.mainNavigation.observe(viewLifecycleOwner) { host?.showGuestLanding() }
        viewModel.loginNavigation.observe(viewLifecycleOwner) { host?.showHome() }
        viewModel.navigation.observe(viewLifecycleOwner) { target -> target?.let { host?.openDeepLink(it) } }
    }

    companion object {
        private const val KEY_DEEP_LINK = "KEY_DEEP_LINK"

        fun create(deepLink: String?) = SplashFragment().apply {
            arguments = Bundle().apply { putString(KEY_DEEP_LINK, deepLink) }
        }
    }
}
