/*
 * Sends a copy of the prepared request through the client and returns a response whose body has
 * been saved in memory, so it can still be read after the live call is torn down. execute builds,
 * runs and saves the call, then passes the unsaved call's response to discardResponse, which
 * releases that response's job and body channel.
 */
package app.http

import io.ktor.client.HttpClient
import io.ktor.client.call.save
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.utils.unwrapCancellationException
import io.ktor.utils.io.cancel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

/**
 * A prepared request. Each call to [execute] sends a copy of [requestBuilder].
 */
class HttpStatement(val requestBuilder: HttpRequestBuilder, val client: HttpClient) {
    public suspend fun execute(): HttpResponse {
        try {
            val builder = HttpRequestBuilder()
            // Copying into a fresh builder leaves requestBuilder unchanged, so the same statement
            // can be executed again.
            builder.takeFromWithExecutionContext(requestBuilder)
            val call = client.execute(builder)
            val response = call.save().response
            // Only the original streaming response is discarded; the saved copy returned below is
            // unaffected.
            discardResponse(call.response)
            return response
        } catch (cause: CancellationException) {
            throw cause.unwrapCancellationException()
        }
    }

    override fun toString(): String = "HttpStatement[${requestBuilder.url}]"

    /**
     * Completes the response job, cancels its body and waits for the job to finish.
     */
    suspend fun discardResponse(response: HttpResponse) {
        val rootJob = response.coroutineContext[Job]!! as CompletableJob
        rootJob.complete()
        try {
            response.content.cancel()
        } catch (ignored: Throwable) {
        }
        rootJob.join()
    }
}
