/*
 * A single-method interface, so a lambda returning a Queue can serve as a Holder.
 */
package queues

/** Holds a queue. */
fun interface Holder {
    fun getQueue(): Queue
}
