/*
 * Holds named lists of strings in a CaseInsensitiveMap, so names match regardless of case, and
 * implements StringValues reads over it. The constructor copies each list once; get returns a
 * name's first value, forEach walks names with their lists, and equality and hashing combine the
 * entries with the case-insensitivity flag.
 */
package util.attributes

import java.util.Collections

abstract class StringListValues(
    values: Map<String, List<String>>,
) : StringValues {
    /**
     * List(size) builds a fresh list per name, so later changes to the caller's lists don't show
     * here.
     */
    private val values = CaseInsensitiveMap().also { map ->
        values.forEach { (key, value) ->
            map.put(key, List(value.size) { value[it] })
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(name: String): String? = (values[name] as List<String>?)?.firstOrNull()

    override fun isEmpty(): Boolean = values.isEmpty()

    override fun entries(): Set<Map.Entry<String, Any>> = Collections.unmodifiableSet(values.entries)

    @Suppress("UNCHECKED_CAST")
    override fun forEach(p: (String, List<String>) -> Unit) {
        values.forEach { (key, value) -> p(key, value as List<String>) }
    }

    override val caseInsensitiveName: Boolean
        get() = true

    override fun equals(other: Any?): Boolean {
        // Equality needs the same case flag and equal entry sets, so a case-sensitive StringValues
        // with the same data is never equal.
        return this === other || other is StringValues && caseInsensitiveName == other.caseInsensitiveName && entries() == other.entries()
    }

    override fun hashCode(): Int {
        return entries().hashCode() + caseInsensitiveName.hashCode() * 31 * 31
    }
}
