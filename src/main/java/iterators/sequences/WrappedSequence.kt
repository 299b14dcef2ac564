package iterators.sequences

/**
 * Wraps source so that it can be walked only once; a second walk throws IllegalStateException.
 */
class WrappedSequence<T>(source: Sequence<T>) : Sequence<T> by source.constrainOnce()
