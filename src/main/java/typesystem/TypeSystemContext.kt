package typesystem

import kotlinx.serialization.modules.SerializersModule

/**
 * Where the type arguments' references are looked up
 */
typealias TypeSystemContext = SerializersModule
