/*
 * Single-method callback whose result may be null, so implementers check for it.
 */
package completion

import success.SuccessResult

/** Told when a call completes. */
fun interface CompletionListener {
    fun onSuccess(result: SuccessResult?)
}
