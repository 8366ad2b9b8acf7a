/*
 * Binds the choice view model to its layout and turns its three events into host navigation:
 * sign-in, sign-up, or home.
 */
package app.guest

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.binding.FragmentChoiceBinding
import app.ui.BaseFragment
import app.ui.BlockingHost
import com.ixnevel.torvenor.ui.choice.ChoiceViewModel

/** What a guest chooses first: sign in, sign up, or browse as a guest. */
class GuestLandingFragment : BaseFragment() {
    private var host: BlockingHost? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the activity is not a BlockingHost, host stays null and all three event handlers do
        // nothing.
        host = activity as? BlockingHost
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view model is scoped to this fragment, so it outlives view recreation.
        val viewModel = ViewModelProvider(this)[ChoiceViewModel::class.java]
        val binding = FragmentChoiceBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        // Observers tied to viewLifecycleOwner are removed with the view, so a recreated view does
        // not stack duplicate handlers.
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.primaryEvent.observe(viewLifecycleOwner) { host?.showSignIn() }
        viewModel.secondaryEvent.observe(viewLifecycleOwner) { host?.showSignUp() }
        viewModel.tertiaryEvent.observe(viewLifecycleOwner) { host?.showHome() }
        return binding.root
    }
}
