/*
 * Checks that PayloadSizeLogger logs each size under the PerformanceMetric tag. When the handle's
 * sink is present, it also sends an event keyed by the handle's uniqueId, with the size as a
 * string.
 */
package app.core

import channels.SinkAdapter
import collect.ValueRef
import events.SinkHolder
import metrics.MetricHandle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PayloadSizeLoggerTest {
    @Test
    fun logsAndSends() {
        val events = mutableListOf<Any?>()
        val handle = MetricHandle(ValueRef(SinkHolder(SinkAdapter { events += it })), "id9")
        // The last argument picks the event: 0 sends setResponsePayloadSize and 1 sends
        // setRequestPayloadSize.
        PayloadSizeLogger("x", 1024, handle, 0).run()
        PayloadSizeLogger("x", 12, handle, 1).run()
        // A SinkHolder holding null still logs the size but sends nothing, so events holds only
        // the first two entries.
        PayloadSizeLogger("y", 5, MetricHandle(ValueRef(SinkHolder(null)), "id1"), 0).run()
        assertEquals(listOf(
            mapOf("uniqueId" to "id9", "event" to "setResponsePayloadSize", "bytes" to "1024"),
            mapOf("uniqueId" to "id9", "event" to "setRequestPayloadSize", "bytes" to "12")), events)
        assertEquals(listOf("x bytes: 1024", "x bytes: 12", "y bytes: 5"),
            ShadowLog.getLogsForTag("PerformanceMetric").map { it.msg })
    }
}
