package types

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

/**
 * A type's reference: the serializer that writes and reads values of the type
 */
open class KotlinTypeRef(@JvmField val serializer: KSerializer<*>) {
    /** The reference of the type's nullable form. */
    @Suppress("UNCHECKED_CAST")
    val nullable: KotlinTypeRef
        get() = KotlinTypeRef((serializer as KSerializer<Any>).nullable)
}
