/*
 * Caches serializer refs in a concurrent map. A miss is stored as ErrorMarker, so a class without
 * a serializer is not looked up again. The nullable instances store each ref in its nullable form.
 * The four shared instances keep plain and parametrized lookups, nullable or not, in separate
 * maps.
 */
package types

import kotlinx.serialization.modules.EmptySerializersModule
import mappers.ArgumentMapper
import results.ErrorMarker
import typerefs.TypeUtils
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * References looked up once per class (and argument types), nullable or not
 */
class TypeRefCache private constructor(private val nullable: Boolean) {
    private val refs = ConcurrentHashMap<Any, Any>()

    /**
     * as? turns a cached ErrorMarker into null.
     */
    fun get(cls: KClass<Any>): KotlinTypeRef? = lookup(cls) { TypeUtils.forClass(cls) } as? KotlinTypeRef

    /** The ref, or ErrorMarker when the class or an argument type has none. */
    fun getParametrized(cls: KClass<Any>, types: List<Any>): Any = lookup(listOf(cls, types)) {
        // With an empty module only serializers built in or compiled into classes are found; an
        // argument type without one gives null and so ErrorMarker.
        TypeUtils.forArguments(EmptySerializersModule(), types, false)
            ?.let { TypeUtils.forParametrized(cls, it, ArgumentMapper(1, types)) }
    }

    /**
     * The key is either the class alone or a list of the class and its argument types, compared by
     * list equality.
     */
    private fun lookup(key: Any, find: () -> KotlinTypeRef?): Any = refs.getOrPut(key) {
        find()?.let { if (nullable) it.nullable else it } ?: ErrorMarker
    }

    companion object {
        @JvmField
        val SERIALIZERS = TypeRefCache(false)

        @JvmField
        val NULLABLE_SERIALIZERS = TypeRefCache(true)

        @JvmField
        val PARAMETRIZED_SERIALIZERS = TypeRefCache(false)

        @JvmField
        val NULLABLE_PARAMETRIZED_SERIALIZERS = TypeRefCache(true)
    }
}
