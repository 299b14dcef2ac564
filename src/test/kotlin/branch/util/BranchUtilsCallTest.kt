/*
 * Tests two parts of BranchUtils. buildUriRequest resolves a call's relative reference against a
 * base URL, and against the response's first template for the key, into a request spec.
 * runSuspending runs a CoroutineScope's execute in a child of the request's job on the default
 * dispatcher and passes the caller's cancellation through to it; work() builds such a scope around
 * a test block.
 */
package branch.util

import client.CoroutineScope
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import requests.CoroutineRequest
import responses.ApiResponse
import responses.ApiResponse.UriTemplate
import responses.RequestParams
import java.net.URI

// Robolectric: coroutine workers that start before any Robolectric test would load android.os.Build
// uninstrumented and break the Robolectric tests that follow in the same JVM.
@RunWith(RobolectricTestRunner::class)
class BranchUtilsCallTest {
    /**
     * With a null response key, the key is the reference resolved against the first template, as
     * the last assertion shows.
     */
    private val templates = listOf(UriTemplate("http://cdn.test/a/b/c"), UriTemplate("http://other.test/"))

    @Test
    fun buildsRequestSpecFromResolvedReference() {
        val call = RequestParams("../seg;p?q=1", 5, 10)
        val spec = BranchUtils.buildUriRequest(ApiResponse("k", templates), "http://host.test/x/y/z", call, 3000)
        assertEquals(URI("http://host.test/x/seg;p?q=1"), spec.uri)
        // position and length come back as Long while timeout stays Int; listOf compares with
        // equals, so the boxed types must match too.
        assertEquals(listOf("k", 5L, 10L, 3000), listOf(spec.key, spec.position, spec.length, spec.timeout))
        assertEquals("http://cdn.test/a/seg;p?q=1", BranchUtils.buildUriRequest(ApiResponse(null, templates), "http://h.test/", call, 0).key)
    }

    /**
     * execute hands the request to block, so each test decides what the work does and returns;
     * context gives the work its coroutine name.
     */
    private fun work(block: suspend (CoroutineRequest) -> Any?) = object : CoroutineScope {
        override val context = CoroutineName("scope")
        override suspend fun execute(request: CoroutineRequest) = block(request)
    }

    @Test
    fun runsWorkInChildOfRequestJobOnDefaultDispatcher() = runBlocking {
        // The block reports the worker thread's name prefix, the coroutine name inherited from the
        // scope's context, and how many children the request job has while it runs.
        val scope = work { listOf(Thread.currentThread().name.substringBefore("-"), currentCoroutineContext()[CoroutineName]?.name, it.executionContext.children.count()) }
        val result = with(BranchUtils) { scope.runSuspending(CoroutineRequest(Job())) }
        // One child means runSuspending started exactly one job under the request's job for this
        // work.
        assertEquals(listOf("DefaultDispatcher", "scope", 1), result)
    }

    @Test
    fun callerCancellationReachesTheWork() = runBlocking {
        var ran = false
        val request = CoroutineRequest(Job())
        // The launched coroutine cancels itself before calling runSuspending, so the work must not
        // run; joining the request job's grandchildren first makes sure any work that did start
        // has finished before ran is read.
        launch { cancel(); with(BranchUtils) { work { ran = true }.runSuspending(request) } }.join()
        request.executionContext.children.flatMap { it.children }.toList().forEach { it.join() }
        assertFalse(ran)
        val started = CompletableDeferred<Unit>()
        val stopped = CompletableDeferred<Unit>()
        val scope = work {
            started.complete(Unit)
            try { awaitCancellation() } finally { stopped.complete(Unit) }
        }
        // The caller is cancelled while the work is suspended; stopped completes in the block's
        // finally only if that cancellation reaches the work, and the 5000 ms timeout fails the
        // test otherwise.
        val caller = launch(Dispatchers.Default) { with(BranchUtils) { scope.runSuspending(CoroutineRequest(Job())) } }
        started.await()
        caller.cancel()
        withTimeout(5000) { stopped.await() }
    }
}
