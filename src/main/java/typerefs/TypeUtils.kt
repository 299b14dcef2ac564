/*
 * Looks up kotlinx-serialization serializers and wraps them as KotlinTypeRef. TypeRefCache calls
 * forArguments first and passes its refs to forParametrized. Every class lookup goes through own,
 * so an interface that only gets the automatic PolymorphicSerializer counts as having no ref.
 * Failed lookups come back as null, except in forArguments with failOnMissing.
 */
package typerefs

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull
import mappers.ArgumentMapper
import types.KotlinTypeRef
import kotlin.reflect.KClass
import kotlin.reflect.KType

object TypeUtils {
    /** The class's own ref, or null when it has none. */
    @JvmStatic
    fun forClass(cls: KClass<Any>): KotlinTypeRef? = own(cls, serializerOrNull(cls.java))

    /** The refs of the types; null when one has none, unless failOnMissing (then it throws). */
    @JvmStatic
    fun forArguments(context: SerializersModule, types: List<Any>, failOnMissing: Boolean): List<KotlinTypeRef>? =
        types.map {
            // The elvis return exits the whole function with null at the first type that has no
            // serializer, so a partial list is never returned.
            KotlinTypeRef(if (failOnMissing) context.serializer(it as KType) else context.serializerOrNull(it as KType) ?: return null)
        }

    /** The ref of the class with these argument refs, or null when it has none. */
    @JvmStatic
    @OptIn(ExperimentalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    fun forParametrized(cls: KClass<Any>, refs: List<KotlinTypeRef>, mapper: ArgumentMapper): KotlinTypeRef? {
        // The order of the argument serializers follows the order of the refs, which must match
        // the class's type parameters.
        val arguments = refs.map { it.serializer }
        return try {
            // An array is built from the element class the mapper gives and the first argument's
            // serializer. Other classes go through serializer(cls, arguments, false), which is not
            // nullable.
            own(
                cls,
                if (cls.java.isArray) ArraySerializer(mapper() as KClass<Any>, arguments[0] as KSerializer<Any>)
                else serializer(cls, arguments, false),
            )
        } catch (e: SerializationException) {
            // A class without a serializer throws SerializationException, which becomes null to
            // match forClass.
            null
        }
    }

    /** The polymorphic serializer that kotlinx-serialization gives any interface is not its own (see InterfaceTypeRef). */
    private fun own(cls: KClass<Any>, serializer: KSerializer<*>?): KotlinTypeRef? =
        serializer?.takeUnless { it is PolymorphicSerializer && cls.java.isInterface }?.let(::KotlinTypeRef)
}
