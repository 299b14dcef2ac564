/*
 * A project interface, not kotlinx's CoroutineScope. Its execute method is what CoroutineBlock
 * calls to run a request.
 */
package client

import requests.CoroutineRequest
import kotlin.coroutines.CoroutineContext

/**
 * Runs requests' work in its context
 */
interface CoroutineScope {
    val context: CoroutineContext

    /** The work a request asks for; its result is the call's. */
    suspend fun execute(request: CoroutineRequest): Any?
}
