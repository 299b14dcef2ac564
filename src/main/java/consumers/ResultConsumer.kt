/*
 * Has the same shape as Consumer but is a separate type, so the two are not interchangeable.
 */
package consumers

/** Takes a result. */
fun interface ResultConsumer {
    fun accept(value: Any?)
}
