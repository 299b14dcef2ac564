package queues

import handles.Handle

/** The queued handles. */
class Queue(val items: List<Handle>)
