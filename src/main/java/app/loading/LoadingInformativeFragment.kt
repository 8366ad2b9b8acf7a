/*
 * Shows a loading dialog whose title and message come from constructor values: onCreateView
 * inflates the layout, then onViewCreated writes both strings into its two text views, and create
 * builds one that cannot be dismissed.
 */
package app.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.torvenor.androidtv.R

class LoadingInformativeFragment(
    val title: String = "",
    val message: String = "",
) : BaseDialogFragment() {

    companion object {
        fun create(
            title: String,
            message: String,
        ): LoadingInformativeFragment {
            return LoadingInformativeFragment(title, message).apply {
                // Only create sets this, so a directly constructed instance keeps the base class
                // default.
                isDismissible = false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.d_loading_informative, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // show informative loading text
        view.findViewById<TextView>(R.id.titleTextView).text = title
        // Omitted constructor arguments leave both views showing empty text.
        view.findViewById<TextView>(R.id.messageTextView).text = message
    }
}
