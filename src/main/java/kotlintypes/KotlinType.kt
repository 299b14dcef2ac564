/*
 * Wraps a reflected KType and reads its nullability, type arguments and printed form straight from
 * it on each call.
 */
package kotlintypes

import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection

/**
 * A Kotlin type as written (e.g. typeOf<List<Int>?>()): its class, type arguments and nullability
 */
class KotlinType(@JvmField val type: KType) {
    fun isMarkedNullable(): Boolean = type.isMarkedNullable

    /** The type arguments; the type of a star projection is null. */
    fun arguments(): List<KTypeProjection> = type.arguments

    override fun toString(): String = type.toString()
}
