package iterators.sequences

/** A sequence of items: Kotlin's [Sequence]. */
typealias ItemSequence<T> = Sequence<T>
