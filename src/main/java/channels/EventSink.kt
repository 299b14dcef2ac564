/*
 * SinkAdapter forwards success unchanged, so wrapping adds a separate object but no behavior.
 */
package channels

/** Receives events sent to the host. */
fun interface EventSink {
    fun success(event: Any?)
}

/** An EventSink that hands each event on to [target]. */
class SinkAdapter(@JvmField val target: EventSink) : EventSink {
    override fun success(event: Any?) = target.success(event)
}
