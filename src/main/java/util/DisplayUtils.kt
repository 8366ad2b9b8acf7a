package util

import android.content.Context
import android.util.TypedValue

/**
 * Example: 10 dp on a screen with density 2.0 gives 20 px.
 */
object DisplayUtils {
    /** The pixels of [dp] density-independent pixels on this screen. */
    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
