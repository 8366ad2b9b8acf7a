package app.links

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

object ExternalLinks {
    /** Opens [url] in whatever app shows it; nothing happens when no app can. */
    fun open(fragment: Fragment, url: String) {
        try {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
        }
    }
}
