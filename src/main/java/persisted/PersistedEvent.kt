package persisted

import logevents.LogEvent
import transportcontext.TransportContext

/** An event stored for the backend of [backend]. */
class PersistedEvent(val backend: TransportContext, val event: LogEvent)
