/*
 * Both the input and the result may be null; TaskChain maps list items through apply.
 */
package functions

/** Maps an input to a result. */
fun interface Function {
    fun apply(input: Any?): Any?
}
