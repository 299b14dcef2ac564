/*
 * unqualified only wraps the class, the same as calling the constructor.
 */
package components

/** A component type, with no qualifier. */
class Qualified<T>(val type: Class<T>) {
    companion object {
        @JvmStatic
        fun <T> unqualified(type: Class<T>) = Qualified(type)
    }
}
