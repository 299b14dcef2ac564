/*
 * Builds a Ktor CIO client that throws on non-2xx answers, decodes JSON bodies and resolves
 * relative urls against a base, then lets the optional metric see the client before it is
 * returned.
 */
package network

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import metrics.MetricSupport

/**
 * A client whose relative requests go under [baseUrl], reading JSON bodies; a non-2xx answer
 * throws. The client is handed to the metric's callback.
 */
fun httpClient(baseUrl: String, metric: MetricSupport?): HttpClient {
    val client = HttpClient(CIO) {
        expectSuccess = true
        install(ContentNegotiation) { json() }
        // The slash is added so a relative path extends the last base segment: a base ending in
        // /api with path v1 gives /api/v1 rather than /v1.
        defaultRequest { url(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/") }
    }
    metric?.onClient?.invoke(client)
    return client
}
