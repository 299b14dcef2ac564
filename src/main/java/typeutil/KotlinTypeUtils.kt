/*
 * Casts a KotlinType's classifier to a KClass, so the type must name a class, and tells whether a
 * class is a Java interface.
 */
package typeutil

import kotlintypes.KotlinType
import kotlin.reflect.KClass

object KotlinTypeUtils {
    /** The class of the type. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun classOf(type: KotlinType): KClass<Any> = type.type.classifier as KClass<Any>

    @JvmStatic
    fun isInterface(cls: KClass<*>): Boolean = cls.java.isInterface
}
