/*
 * Builds an Android Bundle from key/value pairs by testing each value's runtime type against a
 * fixed list and calling the matching typed put method. Any value no branch accepts raises
 * IllegalArgumentException naming its class and key. The order of the type checks matters because
 * many of the types overlap.
 */
package app.bundle

import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

fun createBundle(vararg pairs: Pair<String, Any?>): Bundle {
    // The size passed in is only an initial capacity; if a key appears twice, the later pair
    // replaces the earlier one.
    val bundle = Bundle(pairs.size)
    pairs.forEach { (key, value) ->
        when (value) {
            // A null value still creates the key, stored through putString with a null string.
            null             -> bundle.putString(key, null)
            is Boolean       -> bundle.putBoolean(key, value)
            is Byte          -> bundle.putByte(key, value)
            is Char          -> bundle.putChar(key, value)
            is Double        -> bundle.putDouble(key, value)
            is Float         -> bundle.putFloat(key, value)
            is Int           -> bundle.putInt(key, value)
            is Long          -> bundle.putLong(key, value)
            is Short         -> bundle.putShort(key, value)
            is Bundle        -> bundle.putBundle(key, value)
            is CharSequence  -> bundle.putCharSequence(key, value)
            is Parcelable    -> bundle.putParcelable(key, value)
            is BooleanArray  -> bundle.putBooleanArray(key, value)
            is ByteArray     -> bundle.putByteArray(key, value)
            is CharArray     -> bundle.putCharArray(key, value)
            is DoubleArray   -> bundle.putDoubleArray(key, value)
            is FloatArray    -> bundle.putFloatArray(key, value)
            is IntArray      -> bundle.putIntArray(key, value)
            is LongArray     -> bundle.putLongArray(key, value)
            is ShortArray    -> bundle.putShortArray(key, value)
            is Array<*>      -> {
                @Suppress("UNCHECKED_CAST")
                when {
                    // The array's declared element type decides the branch, not its contents.
                    // String is tested before CharSequence because a String array also matches
                    // CharSequence; so arrayOf("a") goes to putStringArray, while an
                    // Array<CharSequence> goes to putCharSequenceArray.
                    Parcelable::class.java.isAssignableFrom(value.javaClass.componentType!!) ->
                        bundle.putParcelableArray(key, value as Array<Parcelable>)
                    String::class.java.isAssignableFrom(value.javaClass.componentType!!) -> {
                        bundle.putStringArray(key, value as Array<String>)
                    }
                    CharSequence::class.java.isAssignableFrom(value.javaClass.componentType!!) -> {
                        bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                    }
                    // Other arrays whose element type is Serializable are stored whole as one
                    // Serializable value.
                    Serializable::class.java.isAssignableFrom(value.javaClass.componentType!!) ->
                        bundle.putSerializable(key, value as Serializable)
                    else             -> throw IllegalArgumentException(
                        "Illegal value array type ${value.javaClass.componentType!!.canonicalName} for key \"$key\""
                    )
                }
            }
            is Serializable  -> bundle.putSerializable(key, value)
            else             -> when {
                // The API-level test comes first in each branch, so on devices below the stated
                // level a Binder, Size or SizeF falls through to the exception.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && value is Binder ->
                    bundle.putBinder(key, value)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && value is Size ->
                    bundle.putSize(key, value)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && value is SizeF ->
                    bundle.putSizeF(key, value)
                else             -> throw IllegalArgumentException(
                    "Illegal value type ${value.javaClass.canonicalName} for key \"$key\""
                )
            }
        }
    }
    return bundle
}
