package util.attributes

import util.reflect.TypeDescriptor

/**
 * Equality includes type, so two keys with the same name but different types are distinct.
 */
data class AttributeKey<T : Any>(val name: String, val type: TypeDescriptor): Any() {
    init {
        require(name.isNotBlank()) { "Name can't be blank" }
    }

    override fun toString(): String = "AttributeKey: $name"
}
