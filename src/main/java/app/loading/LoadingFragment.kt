package app.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import kotlinx.coroutines.Job

/** The loading dialog shown while a request runs; it closes itself when the request ends. */
class LoadingFragment : BaseDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ProgressBar(inflater.context).apply { isIndeterminate = true }

    /** Closes the dialog once [job] has ended. */
    fun setResult(job: Job) {
        // Completion may run on any thread, so dismissal is posted to the view; with no view
        // nothing happens, isAdded skips a dialog already gone, and state loss is allowed.
        job.invokeOnCompletion { view?.post { if (isAdded) dismissAllowingStateLoss() } }
    }

    companion object {
        fun create() = LoadingFragment().apply { isDismissible = false }

        fun newInstance() = create()
    }
}
