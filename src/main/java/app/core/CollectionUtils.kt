package app.core

object CollectionUtils {
    /** An immutable list holding only [item]. */
    @JvmStatic
    fun <T> singletonList(item: T): List<T> = java.util.Collections.singletonList(item)
}
