/*
 * One shared, read-only empty header map, reused instead of allocating new ones.
 */
package collect

object EmptyContext {
    /** No headers. */
    @JvmField
    val EMPTY: Map<String, String> = emptyMap()
}
