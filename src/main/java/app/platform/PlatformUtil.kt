/*
 * Keeps only the application context, not an activity passed in. isOnline is false when there is
 * no active network or when that network is not connected.
 */
package app.platform

import android.content.Context
import android.net.ConnectivityManager

/** The installed application and whether the device has a connected network. */
class PlatformUtil(context: Context) {
    val application: Context = context.applicationContext

    @Suppress("DEPRECATION")
    fun isOnline(): Boolean =
        (application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .activeNetworkInfo?.isConnected == true
}
