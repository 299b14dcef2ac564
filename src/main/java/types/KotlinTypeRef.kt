package types

import kotlinx.serialization.KSerializer

/**
 * A type's reference: the serializer that writes and reads values of the type
 */
open class KotlinTypeRef(@JvmField val serializer: KSerializer<*>)
