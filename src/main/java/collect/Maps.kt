/*
 * associate keeps insertion order, and a repeated key keeps its last value.
 */
package collect

import tuples.KeyValue

object Maps {
    /** A map of the given pairs, in their order. */
    @JvmStatic
    fun mapOf(entries: Array<KeyValue>): Map<Any?, Any?> = entries.associate { it.key to it.value }
}
