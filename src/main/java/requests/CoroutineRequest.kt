package requests

import kotlinx.coroutines.Job

/**
 * A request for work; the job its call runs under is a child of executionContext
 */
open class CoroutineRequest(@JvmField val executionContext: Job)
