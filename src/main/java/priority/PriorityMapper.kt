/*
 * Turns a stored ordinal back into a Priority: 0 DEFAULT, 1 LOW, 2 HIGH; other values throw.
 */
package priority

/** An event's priority; its stored value is its ordinal. */
enum class Priority { DEFAULT, LOW, HIGH }

/** Maps stored values to priorities. */
object PriorityMapper {
    @JvmStatic
    fun fromValue(value: Int): Priority = Priority.entries[value]
}
