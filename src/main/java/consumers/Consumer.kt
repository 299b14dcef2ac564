/*
 * As a fun interface, it lets a lambda that takes one nullable value implement it.
 */
package consumers

/** Takes a value. */
fun interface Consumer {
    fun accept(value: Any?)
}
