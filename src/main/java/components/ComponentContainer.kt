package components

/** Hands out the components registered in it. */
interface ComponentContainer {
    /** Every registered component of [type]. */
    fun <T> setOf(type: Qualified<T>): Set<T>
}
