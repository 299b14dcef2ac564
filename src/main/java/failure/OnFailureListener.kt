/*
 * As a fun interface, it lets a lambda that takes the exception implement it.
 */
package failure

/** Told when a call fails. */
fun interface OnFailureListener {
    fun onFailure(exception: Exception)
}
