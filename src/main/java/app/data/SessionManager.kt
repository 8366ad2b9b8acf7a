/*
 * Wraps one private SharedPreferences file with typed getters and setters and a bulk clear that
 * keeps chosen keys.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * The app's stored values, in its SharedPreferences.
 */
class SessionManager(context: Context, private val gson: Gson) {
    private val store: SharedPreferences = context.getSharedPreferences("torvenor_session", Context.MODE_PRIVATE)

    fun getString(key: String): String? = store.getString(key, null)

    /**
     * apply updates memory at once and writes to disk in the background; a null value removes the
     * key.
     */
    fun putString(key: String, value: String?) = store.edit().putString(key, value).apply()

    fun getBoolean(key: String) = store.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) = store.edit().putBoolean(key, value).apply()

    fun getLong(key: String) = store.getLong(key, 0L)

    fun putLong(key: String, value: Long) = store.edit().putLong(key, value).apply()

    fun getInt(key: String, default: Int = 0) = store.getInt(key, default)

    fun putInt(key: String, value: Int) = store.edit().putInt(key, value).apply()

    /** Removes every value but the ones named. */
    fun clearExcept(keep: Set<String>) {
        val editor = store.edit()
        // All removals go through one editor and one apply. Example: keys a, b and c with keep {a}
        // leave only a.
        store.all.keys.filter { it !in keep }.forEach { editor.remove(it) }
        editor.apply()
    }
}
