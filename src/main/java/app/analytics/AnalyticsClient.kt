/*
 * Sends each library event to the host's EventTracker as a map with a fixed item_id and an
 * event_id holding the enum's name, for example ACCEPTED.
 */
package app.analytics

import app.tracking.EventTracker

/** Events the library reports to the host's analytics. */
enum class AnalyticsEvent { ACCEPTED }

/** Hands the library's events to the host's EventTracker. */
class AnalyticsClient(private val tracker: EventTracker) {
    fun report(event: AnalyticsEvent) = track(mapOf("item_id" to "osam_commons", "event_id" to event.name))

    fun track(event: Map<String, String>) = tracker.track(event)
}
