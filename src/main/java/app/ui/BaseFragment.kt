/*
 * Base fragment that receives its ErrorManager by injection when attached. On each resume it
 * reports its error screen, either overridden or looked up by class.
 */
package app.ui

import android.content.Context
import androidx.fragment.app.Fragment
import app.report.ErrorManager
import app.error2.Screen
import com.ixnevel.torvenor.AcornApplication
import javax.inject.Inject

open class BaseFragment : Fragment(), ErrorAware {

    @Inject
    lateinit var errorManager: ErrorManager

    open val errorScreen: Screen = Screen.NONE

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so errorManager is set before any later lifecycle
        // call uses it.
        AcornApplication.uiComponent.inject(this)
        super.onAttach(context)

    }

    override fun onResume() {
        super.onResume()

        showFragmentError(errorManager, errorScreen, this.javaClass)
    }
}
