/*
 * Holds a Long range whose start and end may be null; equality and hashing compare both ends, with
 * null matching null.
 */
package app.bounds

class LongBounds(
    val start: Long?,
    val end: Long?
) {
    constructor(range: ClosedRange<Long>) : this(range.start, range.endInclusive)

    override fun equals(other: Any?): Boolean =
        other is LongBounds && end == other.end && start == other.start

    override fun hashCode(): Int = (start?.hashCode() ?: 0) * 31 + (end?.hashCode() ?: 0)
}
