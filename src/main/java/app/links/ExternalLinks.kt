package app.links

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.Fragment

object ExternalLinks {
    /** Opens [url] in whatever app shows it; nothing happens when no app can. */
    fun open(fragment: Fragment, url: String) {
        // With no app to handle the URL startActivity throws; the exception is swallowed here.
        try {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
        }
    }

    /** Shows [message] briefly over the fragment's screen. */
    fun showMessage(fragment: Fragment, message: String) {
        // requireContext throws when the fragment is not attached.
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show()
    }
}
