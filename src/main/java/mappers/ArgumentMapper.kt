/*
 * When invoked, gives the classifier of types[0], which must be a KType; the kind argument is not
 * stored.
 */
package mappers

import kotlin.reflect.KClassifier
import kotlin.reflect.KType

/**
 * Kind 1 (the one in use): the class of the first argument type, an array's element class
 */
class ArgumentMapper(kind: Int, private val types: List<Any>) : () -> KClassifier? {
    override fun invoke(): KClassifier? = (types[0] as KType).classifier
}
