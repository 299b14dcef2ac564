/*
 * A read interface over names that map to lists of strings. get returns only the first value,
 * while forEach passes each name with its whole list.
 */
package util.attributes

/**
 * Names mapped to lists of string values.
 */
interface StringValues {
    /** True when names are compared ignoring case. */
    val caseInsensitiveName: Boolean

    /** Returns the first value for [name], or null. */
    fun get(name: String): String?

    fun isEmpty(): Boolean

    fun entries(): Set<Map.Entry<String, Any>>

    fun forEach(p: (String, List<String>) -> Unit)
}
