/*
 * Base for blocking pages that share one inflated layout and one view model. On attach it finds a
 * BlockingHost. When the view is created it binds the view model and itself as handler. It then
 * observes localization so subclasses can set their text, and observes the view model's void event
 * to run the subclass click action. Subclasses supply only the text and the click behaviour.
 */
package app.blocking

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.binding.BlockingFragmentBinding
import localization.Localization
import app.ui.BaseFragment
import app.ui.BlockingHost
import com.ixnevel.torvenor.ui.blocking.BaseBlockingViewModel

abstract class BaseBlockingFragment : BaseFragment() {
    var url = ""
    /**
     * Scoped to this fragment, so each page gets its own view model instance, which survives
     * configuration changes.
     */
    val viewModel: BaseBlockingViewModel by lazy {
        ViewModelProviders.of(this).get(BaseBlockingViewModel::class.java)
    }
    lateinit var binding: BlockingFragmentBinding
    var blockingHost: BlockingHost? = null
        private set

    abstract fun applyLocalization(localization: Localization)

    abstract fun onActionClicked()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Host lookup order: target fragment, parent fragments, activity, then the fragment's host object
        var fragment: BlockingHost? = targetFragment as? BlockingHost
        if (fragment == null) {
            var parentFrag: Fragment? = this
            // Walks up the parent chain and stops at the first ancestor that implements
            // BlockingHost; if none does, fragment stays null.
            while (parentFrag?.parentFragment != null) {
                fragment = parentFrag.parentFragment as? BlockingHost
                if (fragment == null) {
                    parentFrag = parentFrag.parentFragment
                } else {
                    break
                }
            }

        }
        if (fragment == null) {
            fragment = activity as? BlockingHost
            if (fragment == null) {
                fragment = host as? BlockingHost
            }
        }
        blockingHost = fragment
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = BlockingFragmentBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        binding.handler = this
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null values are ignored, and each non-null value reapplies all of the page's text.
        viewModel.localization.observe(this, Observer { localization ->
            if (localization != null) {
                applyLocalization(localization)
            }
        })

        // Each emission of the void event runs the subclass action once.
        viewModel.voidEvent.observe(viewLifecycleOwner, Observer { onActionClicked() })
    }
}
