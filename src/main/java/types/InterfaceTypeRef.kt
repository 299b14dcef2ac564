package types

import kotlinx.serialization.PolymorphicSerializer
import kotlin.reflect.KClass

/**
 * The reference of an interface that has none of its own: values go with their concrete class
 */
class InterfaceTypeRef(cls: KClass<Any>) : KotlinTypeRef(PolymorphicSerializer(cls))
