package app.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object ResourceUtils {
    @JvmStatic
    fun getString(id: Int, context: Context): String = context.getString(id)

    /** The resource ids that the array resource [id] lists, in order. */
    @JvmStatic
    fun getResourceIds(id: Int, context: Context): List<Int> {
        val array = context.resources.obtainTypedArray(id)
        try {
            // An entry that is not a resource gives 0.
            return (0 until array.length()).map { array.getResourceId(it, 0) }
        } finally {
            // In finally, so the typed array is recycled even when reading fails.
            array.recycle()
        }
    }
}

fun getStringResource(id: Int, context: Context): String = ResourceUtils.getString(id, context)

fun Int.asString(context: Context): String = ResourceUtils.getString(this, context)

/** Inflates this layout on its own. */
fun Int.inflate(context: Context): View = LayoutInflater.from(context).inflate(this, null, false)

/** Inflates [layout] for [parent], without attaching it. */
fun inflate(layout: Int, parent: ViewGroup): View = LayoutInflater.from(parent.context).inflate(layout, parent, false)

/**
 * A new list, so later changes to either one do not reach the other.
 */
fun <T> List<T>.toArrayList(): ArrayList<T> = ArrayList(this)
