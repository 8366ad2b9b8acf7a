/*
 * Inflates each listed generated binding class through its static inflate method by reflection.
 * Each binding gets a view model of the type its setViewModel takes, from the activity's
 * ViewModelProvider, and its bindings are run. Failures are collected as "name: cause" strings, so
 * one assertion reports all of them. The roots kept from that pass are checked again once the
 * localisation track loads, for toolbars without text. Last, a layout without a view model goes
 * through DataBinderMapperImpl to check that it still maps to its binding class.
 */
package app.binding

import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.ixnevel.torvenor.DataBinderMapperImpl
import com.torvenor.androidtv.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import android.widget.TextView
import app.di.DataComponent
import com.ixnevel.torvenor.AcornApplication
import com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar
import testing.idleWhile
import testing.views

/** Every screen layout inflates through its binding, binds its view model without failing, and shows its bound toolbar title. */
@RunWith(RobolectricTestRunner::class)
class LayoutBindingsTest {
    /**
     * The simple name of each class keys the roots map and matches the names in the expected
     * untitled set below.
     */
    private val bindings = listOf(
        BlockingFragmentBinding::class, BrowseAllFragmentBinding::class, FragmentChoiceBinding::class,
        FragmentEpisodeDetailBinding::class, FragmentForgotPasswordBinding::class, FragmentFranchiseDetailBinding::class,
        FragmentSubscribeBinding::class, HomeFragmentBinding::class, LoginEmailFragmentBinding::class,
        LoginPasswordFragmentBinding::class, MyTvBinding::class, ScheduleBinding::class, SearchBinding::class,
        SignUpEmailFragmentBinding::class, SignUpPasswordFragmentBinding::class, SpotlightFragmentBinding::class
    )

    @Test
    fun eachLayoutBindsItsViewModel() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val roots = mutableMapOf<String, android.view.View>()
        val failed = bindings.mapNotNull { type ->
            runCatching {
                // Looks up the static inflate(LayoutInflater, ViewGroup, boolean). The primitive
                // boolean type is needed, since Boolean::class.java would not match that
                // parameter.
                val binding = type.java.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, LayoutInflater.from(activity), null, false) as ViewDataBinding
                // Skips any setViewModel taking Any, so the single parameter type names the
                // concrete view model class to request.
                val setter = binding.javaClass.methods.first { it.name == "setViewModel" && it.parameterTypes.single() != Any::class.java }
                @Suppress("UNCHECKED_CAST")
                val viewModel = ViewModelProvider(activity)[setter.parameterTypes.single() as Class<ViewModel>]
                setter.invoke(binding, viewModel)
                // A lifecycle owner lets LiveData-backed expressions keep updating after this
                // first pass.
                binding.lifecycleOwner = activity
                // Forces the bindings to run now, so an error in a binding expression is thrown
                // inside runCatching and recorded.
                binding.executePendingBindings()
                shadowOf(Looper.getMainLooper()).idle()
                roots[type.simpleName!!] = binding.root
            }.exceptionOrNull()?.let { "${type.simpleName}: ${it.cause ?: it}" }
        }
        assertEquals(emptyList<String>(), failed)

        // Once the localisation arrives, each layout's toolbar shows its bound title.
        (AcornApplication.getDataComponent() as DataComponent.DataComponentImpl).localizationRepository.get().loadTrack()
        // A layout counts as untitled when some TorveNorToolbar in it has no TextView with
        // non-empty text; the result is the set of binding names.
        fun untitled() = roots.filterValues { root ->
            views(root).filterIsInstance<TorveNorToolbar>().any { toolbar -> views(toolbar).filterIsInstance<TextView>().none { it.text.isNotEmpty() } }
        }.keys
        // The franchise page's title is its film's name; home, search, spotlight and the episode page bind none.
        val noLocalisedTitle = setOf("FragmentEpisodeDetailBinding", "FragmentFranchiseDetailBinding", "HomeFragmentBinding", "SearchBinding", "SpotlightFragmentBinding")
        // Waits up to 10 seconds for exactly the expected set to remain untitled; the assertion
        // after it then reports any difference.
        idleWhile(seconds = 10) { untitled() != noLocalisedTitle }
        assertEquals(noLocalisedTitle, untitled())

        // The environment page's layout has no view model; the mapper still finds its binding.
        val environment = LayoutInflater.from(activity).inflate(R.layout.fragment_environment, null, false)
        // Maps the plainly inflated view by its layout id, with no component, and expects the
        // generated implementation class.
        assertTrue(DataBinderMapperImpl().getDataBinder(null, environment, R.layout.fragment_environment) is EnvironmentSwitchBindingImpl)
    }
}
