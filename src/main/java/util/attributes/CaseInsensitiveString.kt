/*
 * Wraps a string so equality and hashing ignore letter case while toString returns the text
 * unchanged.
 */
package util.attributes

internal class CaseInsensitiveString(val content: String) {
    /**
     * Hashing lowercased chars gives case variants one hash: "Ab" and "aB" both give 97*31+98 =
     * 3105.
     */
    private val hash: Int = content.fold(0) { acc, c -> (acc * 31 + c.lowercaseChar().code) }

    override fun equals(other: Any?): Boolean = other is CaseInsensitiveString && other.content.equals(content, ignoreCase = true)

    override fun hashCode() = hash

    override fun toString() = content
}
