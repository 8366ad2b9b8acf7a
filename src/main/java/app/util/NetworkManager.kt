/*
 * Answers whether the device has an active network that is connected or connecting; all three
 * members run the same check, and a missing active network gives false.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager

class NetworkManager(context: Context) {

    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun isNetworkAvailable(): Boolean {
        return connectivityManager.activeNetworkInfo?.isConnectedOrConnecting ?: false
    }

    fun isConnected() = isNetworkAvailable()

    val isOnline: Boolean
        get() = isNetworkAvailable()
}
