/*
 * Serves as a suspend lambda for a kotlinx coroutine builder. Invoking it ignores the receiving
 * scope and returns whatever the project scope's execute gives for the request.
 */
package engine

import requests.CoroutineRequest
import kotlin.coroutines.Continuation

/**
 * Runs the request's work of the scope (continuation: none is kept, the coroutine that runs it has its own)
 */
class CoroutineBlock(
    private val scope: client.CoroutineScope,
    private val request: CoroutineRequest,
    continuation: Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Any? {
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope): Any? = scope.execute(request)
}
