/*
 * SuccessResult is just Any, so any value, or null, is passed on.
 */
package success

/** What a successful call gives. */
typealias SuccessResult = Any

/** Told when a call succeeds. */
fun interface SuccessListener {
    fun onSuccess(result: SuccessResult?)
}
