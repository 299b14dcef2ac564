/*
 * Shows part of an IntArray as a read-only List<Int>, boxing each element on read.
 */
package primitives

/**
 * A List view of array from start (inclusive) to end (exclusive); the array is not copied.
 */
class IntArraySlice(@JvmField val start: Int, @JvmField val end: Int, @JvmField val array: IntArray) : AbstractList<Int>(), RandomAccess {
    override val size: Int
        get() = end - start

    override fun get(index: Int): Int {
        // Bounds are checked against the slice, not the array: start 2 and end 5 give size 3, so
        // get(3) throws.
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
        return array[start + index]
    }
}
