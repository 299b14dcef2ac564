package app.receiver

import android.content.Context

/**
 * Host whose context receivers are registered through.
 */
class ReceiverHost(val context: Context)
