/*
 * A 3-element list gives 3; a non-Collection iterable gives the default without being walked.
 */
package collections

object CollectionHelpers {
    /** The size of a collection, or the default for other iterables. */
    @JvmStatic
    fun sizeOrDefault(items: Iterable<*>, default: Int): Int = if (items is Collection<*>) items.size else default
}
