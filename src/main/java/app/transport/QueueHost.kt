/*
 * Implementers expose a queue and need prepare called before the queue is read.
 */
package app.transport

import queues.Queue

/** Hosts a queue, which [prepare] makes ready before it is read. */
interface QueueHost {
    val queue: Queue
    fun prepare()
}
