/*
 * Names a typed key paired with its TypeInfo; construction throws IllegalArgumentException when
 * the name is blank or whitespace.
 */
package util.attributes

import io.ktor.util.reflect.TypeInfo

data class AttributeKey<T : Any>(val name: String, val type: TypeInfo): Any() {
    init {
        require(name.isNotBlank()) { "Name can't be blank" }
    }

    override fun toString(): String = "AttributeKey: $name"
}
