/*
 * After one full walk, later walks yield nothing because the shared iterator stays exhausted.
 */
package collections

/**
 * A sequence over one iterator: every walk continues the same iterator.
 */
class IteratorSource<T>(val kind: Int, private val iterator: Iterator<T>) : Sequence<T> {
    override fun iterator(): Iterator<T> = iterator
}
