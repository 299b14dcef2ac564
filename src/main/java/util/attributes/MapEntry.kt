package util.attributes

/**
 * The value is held in this entry and is not tied to any map, so setValue changes only this
 * object.
 */
internal class MapEntry<Key, Value>(override val key: Key, value: Value) :
    MutableMap.MutableEntry<Key, Value> {
    private var currentValue: Value = value

    override fun setValue(newValue: Value): Value {
        currentValue = newValue
        return currentValue
    }

    override val value: Value
        get() = currentValue

    override fun equals(other: Any?): Boolean = other is Map.Entry<*, *> && other.key == key && other.value == value

    /**
     * Both key and value must be non-null, or this throws.
     */
    override fun hashCode(): Int = 17 * 31 + key!!.hashCode() + value!!.hashCode()

    override fun toString(): String = "$key=$value"
}
