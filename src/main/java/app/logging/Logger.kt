/*
 * Writes each exception at warning level under the tag "Rating", with its stack trace.
 */
package app.logging

import android.util.Log

/** Logs the exceptions that end a flow with ERROR to Logcat. */
class Logger {
    fun log(exception: Exception) {
        Log.w("Rating", exception)
    }
}
