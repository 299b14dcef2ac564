package app.range

/** A range with a start and an inclusive end: Kotlin's [ClosedRange]. */
typealias Range<T> = ClosedRange<T>
