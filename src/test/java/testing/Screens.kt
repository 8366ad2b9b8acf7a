package testing

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.carousel.CarouselAdapter
import app.rows.CategoryRow
import com.ixnevel.torvenor.ui.MainActivity
import com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar
import u5.ItemAdapter
import com.torvenor.androidtv.R
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The page in the activity's main container. */
fun MainActivity.page(): Fragment? = supportFragmentManager.findFragmentById(R.id.main_container)

/** Waits for a button or choice labelled [label] on the page, or in its toolbar's row of buttons, and presses it. */
fun MainActivity.press(label: String) {
    var press: (() -> Unit)? = null
    idleWhile {
        val all = page()?.view?.let { views(it) }.orEmpty()
        // A clickable TextView, buttons included, with this exact label wins. Otherwise a toolbar
        // entry from its adapter's items matches, and its action runs without a click.
        press = all.filterIsInstance<TextView>().firstOrNull { it.hasOnClickListeners() && it.text.toString() == label }?.let { { it.performClick() } }
            ?: all.filterIsInstance<TorveNorToolbar>().firstNotNullOfOrNull { toolbar ->
                @Suppress("UNCHECKED_CAST")
                (toolbar.buttonsRecyclerView.adapter as? ItemAdapter<TorveNorToolbar.ToolbarButton>)?.items?.firstOrNull { it.label == label }
            }?.let { { it.action.run() } }
        press == null
    }
    // After a timeout, press is still null and this throws, failing the test.
    press!!()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The adapter of type [A] of a list on the page, once [ready] holds for it. */
inline fun <reified A : RecyclerView.Adapter<*>> MainActivity.listOnPage(crossinline ready: (A) -> Boolean): A {
    var adapter: A? = null
    idleWhile {
        adapter = page()?.view?.let { views(it) }?.filterIsInstance<RecyclerView>()?.firstNotNullOfOrNull { it.adapter as? A }
        // Keeps waiting while no adapter of type A is found or it isn't ready.
        adapter?.let { !ready(it) } ?: true
    }
    return adapter!!
}

/** The carousel on the page of type [T], once its rows satisfy [ready]. */
inline fun <reified T : Fragment> MainActivity.carousel(crossinline ready: (List<CategoryRow>) -> Boolean): CarouselAdapter =
    listOnPage<CarouselAdapter> { page() is T && ready(it.categories) }

/** Waits for a dialog with a message to show, and gives the latest one's message. */
fun dialogMessage(): String {
    fun messages() = ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<TextView>(android.R.id.message)?.text?.toString() }
    idleWhile { messages().isEmpty() }
    // Gives the most recently shown dialog's message. It throws if none appeared in time.
    return messages().last()
}
