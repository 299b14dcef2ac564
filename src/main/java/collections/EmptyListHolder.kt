package collections

object EmptyListHolder {
    /** The shared empty list. */
    @JvmField
    val EMPTY: List<Nothing> = emptyList()
}
