/*
 * A plain pair with data-class equality, exposed to Java as fields.
 */
package tuples

data class KeyValue(@JvmField val key: Any?, @JvmField val value: Any?)
