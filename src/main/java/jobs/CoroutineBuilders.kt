/*
 * Gives Java callers static entry points to kotlinx.coroutines. attachHandler registers a
 * completion handler that fires as soon as the job starts cancelling, not only when it finishes.
 * async starts a block in a new kotlinx scope built from the given client.CoroutineScope's
 * context. Neither function keeps state, so they can be called in any order.
 */
package jobs

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlin.coroutines.CoroutineContext

object CoroutineBuilders {
    /** Calls the handler as soon as the job is cancelling or done; the handle removes it. */
    @JvmStatic
    @OptIn(InternalCoroutinesApi::class)
    fun attachHandler(job: Job, handler: (Throwable?) -> Unit): DisposableHandle =
        job.invokeOnCompletion(onCancelling = true, handler = handler)

    /**
     * Starts the block in the scope with the added context, as CoroutineStart.DEFAULT: a scope that
     * is already cancelled does not run it. mask is the compiled default-argument mask of the call
     * (bit 1: start left at its default), not a start mode.
     */
    @JvmStatic
    fun async(
        scope: client.CoroutineScope,
        context: CoroutineContext,
        block: suspend kotlinx.coroutines.CoroutineScope.() -> Any?,
        @Suppress("UNUSED_PARAMETER") mask: Int,
    ): Deferred<Any?> = kotlinx.coroutines.CoroutineScope(scope.context).async(context, CoroutineStart.DEFAULT, block)
}
