package iterators.sequences

/**
 * Wraps source so that it can be walked only once; a second walk throws IllegalStateException.
 */
class WrappedSequence<T>(source: ItemSequence<T>) : ItemSequence<T> by source.constrainOnce()
