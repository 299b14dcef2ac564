package jobs

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job

/**
 * The job of a call, a child of the given job
 */
class ContinuationWrapper(parent: Job?) : CompletableJob by Job(parent) {
    /** Calls the handler once this job is done. */
    fun onCompletion(handler: (Throwable?) -> Unit): DisposableHandle = invokeOnCompletion(handler)
}
