package iterators.sequences

import app.core.CollectionUtils
import collections.EmptyListHolder
import collections.IteratorSource

abstract class SequenceUtils : SequenceUtilsBase() {
    companion object {
        @JvmStatic
        fun <T> asSequence(iterator: Iterator<T>): ItemSequence<T> = WrappedSequence<T>(IteratorSource(1, iterator))

        @JvmStatic
        fun <T> toList(sequence: ItemSequence<T>): List<T> {
            val iterator = sequence.iterator()
            if (!iterator.hasNext()) return EmptyListHolder.EMPTY
            val first = iterator.next()
            if (!iterator.hasNext()) return CollectionUtils.singletonList(first)
            val destination = ArrayList<T>()
            destination.add(first)
            while (iterator.hasNext()) {
                destination.add(iterator.next())
            }
            return destination
        }
    }
}
