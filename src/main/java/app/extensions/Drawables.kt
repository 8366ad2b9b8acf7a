/*
 * Resolves a drawable resource id through the given context's resources and theme.
 */
package app.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

fun loadDrawable(id: Int, context: Context): Drawable? = ContextCompat.getDrawable(context, id)
