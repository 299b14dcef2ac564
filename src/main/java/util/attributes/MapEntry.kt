/*
 * Implements a map entry whose value can be replaced, with equality and hashing defined as for any
 * Map.Entry so it compares with entries from other maps.
 */
package util.attributes

internal open class MapEntry<Key, Value>(override val key: Key, value: Value) :
    MutableMap.MutableEntry<Key, Value> {
    private var currentValue: Value = value

    override fun setValue(newValue: Value): Value {
        val previousValue = currentValue
        currentValue = newValue
        return previousValue
    }

    override val value: Value
        get() = currentValue

    override fun equals(other: Any?): Boolean = other is Map.Entry<*, *> && other.key == key && other.value == value

    /**
     * Key hash XOR value hash follows the Map.Entry contract, so equal entries from any map hash
     * alike.
     */
    override fun hashCode(): Int = key.hashCode() xor value.hashCode()

    override fun toString(): String = "$key=$value"
}
