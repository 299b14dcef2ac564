/*
 * A single-method interface, so any lambda can act as the handler.
 */
package logging

/**
 * Receives BranchUtils log messages in place of Logcat.
 */
fun interface LogHandler {
    fun logMessage(message: String)
}
