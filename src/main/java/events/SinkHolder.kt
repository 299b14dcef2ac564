package events

import channels.EventSink

/** Holds the event sink while one is attached (null otherwise). */
class SinkHolder(@JvmField var sink: EventSink?)
