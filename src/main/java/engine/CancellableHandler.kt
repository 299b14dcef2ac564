/*
 * Kind 0 disposes the handle whether or not there was a cause. Other kinds cancel only for a
 * non-null cause and pass on just its message, so normal completion leaves the job running.
 */
package engine

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job

/**
 * Kind 0: disposes the target handle. Kind 1: cancels the target job when the job it watches fails.
 */
class CancellableHandler(private val kind: Int, private val target: Any) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (kind == 0) {
            (target as DisposableHandle).dispose()
        } else if (cause != null) {
            (target as Job).cancel(CancellationException(cause.message))
        }
    }
}
