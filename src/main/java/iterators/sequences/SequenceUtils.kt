/*
 * Turns an Iterator into a Sequence through WrappedSequence, and drains a Sequence into a List.
 */
package iterators.sequences

import collections.IteratorSource

abstract class SequenceUtils : SequenceUtilsBase() {
    companion object {
        @JvmStatic
        fun <T> asSequence(iterator: Iterator<T>): Sequence<T> = WrappedSequence<T>(IteratorSource(1, iterator))

        /**
         * Avoids an ArrayList for empty and one-element sequences, and iterates only once, so a
         * single-use sequence is consumed.
         */
        @JvmStatic
        fun <T> toList(sequence: Sequence<T>): List<T> {
            val iterator = sequence.iterator()
            if (!iterator.hasNext()) return emptyList()
            val first = iterator.next()
            if (!iterator.hasNext()) return listOf(first)
            val destination = ArrayList<T>()
            destination.add(first)
            while (iterator.hasNext()) {
                destination.add(iterator.next())
            }
            return destination
        }
    }
}
