// Stands in for Mapbox's MapboxLogger: warnings go to Logcat.
package com.mapbox.maps

import android.util.Log

object MapboxLogger {
    @JvmStatic
    fun logW(tag: String, message: String) {
        Log.w(tag, message)
    }
}
