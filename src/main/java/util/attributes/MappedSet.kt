/*
 * Presents a set of one element type as a set of another by converting through two functions:
 * fromInner turns stored elements into outward ones when reading, and toInner converts outward
 * arguments before each add, lookup or removal reaches the delegate. No copy is kept, so every
 * change passes straight to the delegate and every read reflects its current state. Converted
 * arguments must compare equal to stored elements, or contains and remove miss.
 */
package util.attributes

internal class MappedSet<TDest : Any, TOrig : Any>(
    private val delegate: MutableSet<TOrig>,
    private val fromInner: (TOrig) -> TDest,
    private val toInner: (TDest) -> TOrig
) : MutableSet<TDest> {
    override val size: Int
        get() = delegate.size

    /**
     * Converting whole collections first lets bulk calls go to the delegate's own addAll,
     * containsAll, removeAll or retainAll in one step.
     */
    private fun mapToInner(collection: Collection<TDest>): List<TOrig> = collection.map(toInner)

    private fun mapToOuter(collection: Collection<TOrig>): List<TDest> = collection.map(fromInner)

    override fun add(element: TDest): Boolean = delegate.add(toInner(element))

    override fun addAll(elements: Collection<TDest>): Boolean = delegate.addAll(mapToInner(elements))

    override fun clear() = delegate.clear()

    override fun contains(element: TDest): Boolean = delegate.contains(toInner(element))

    override fun containsAll(elements: Collection<TDest>): Boolean = delegate.containsAll(mapToInner(elements))

    /**
     * Mutual containment against a freshly converted list makes any Set with the same outward
     * elements equal, whatever its class.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Set<*>) {
            return false
        }
        @Suppress("UNCHECKED_CAST")
        val otherSet = other as Set<TDest>
        val currentSet = mapToOuter(delegate)

        return otherSet.containsAll(currentSet) && currentSet.containsAll(otherSet)
    }

    /**
     * Summing element hashes matches the Set contract, so this agrees with the hashCode of other
     * sets holding equal elements.
     */
    override fun hashCode(): Int = mapToOuter(delegate).sumOf { it.hashCode() }

    override fun isEmpty(): Boolean = delegate.isEmpty()

    /**
     * Converts lazily, one element per next; remove deletes the element last returned from the
     * delegate.
     */
    override fun iterator(): MutableIterator<TDest> {
        return object : MutableIterator<TDest> {
            private val delegateIterator = delegate.iterator()
            override fun hasNext(): Boolean = delegateIterator.hasNext()

            override fun next(): TDest = fromInner(delegateIterator.next())

            override fun remove() {
                delegateIterator.remove()
            }
        }
    }

    override fun remove(element: TDest): Boolean = delegate.remove(toInner(element))

    override fun removeAll(elements: Collection<TDest>): Boolean = delegate.removeAll(mapToInner(elements).toSet())

    override fun retainAll(elements: Collection<TDest>): Boolean = delegate.retainAll(mapToInner(elements).toSet())

    override fun toString(): String = mapToOuter(delegate).toString()
}
