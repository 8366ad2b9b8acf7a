package app.loading

import androidx.fragment.app.DialogFragment

/** The loading dialogs' base: whether the viewer may close the dialog. */
open class BaseDialogFragment : DialogFragment() {
    var isDismissible: Boolean
        get() = isCancelable
        set(value) {
            // Maps onto DialogFragment.isCancelable, which governs closing by Back or an outside
            // touch.
            isCancelable = value
        }
}
