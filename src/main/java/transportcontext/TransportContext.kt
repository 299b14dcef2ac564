package transportcontext

import priority.Priority

/** Where events go: a backend, their priority and the backend's extras. */
class TransportContext(val backendName: String, val priority: Priority, val extras: ByteArray?)
