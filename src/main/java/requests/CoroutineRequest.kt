package requests

import jobs.JobHandle

/**
 * A request for work; the job its call runs under is a child of executionContext
 */
open class CoroutineRequest(@JvmField val executionContext: JobHandle)
