/*
 * As a fun interface, it lets a host pass a lambda that takes the parameter map.
 */
package app.tracking

/** The host app's analytics, handed in by the host: receives each event's parameters. */
fun interface EventTracker {
    fun track(event: Map<String, String>)
}
