/*
 * Runs an HttpServer on a free local port and checks that HttpStatement sends a fresh request from
 * the same builder on each execute, without adding headers or changing the builder.
 */
package app.http

import com.sun.net.httpserver.HttpServer
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Robolectric: plain-JVM coroutines break android.os.Build for later tests
@RunWith(RobolectricTestRunner::class)
class HttpStatementTest {
    @Test
    fun executeSendsACopyEachTime() = runBlocking {
        val seen = mutableListOf<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            seen += ex.requestURI.path + ex.requestHeaders["X-N"]
            // The counter tells the responses apart; padding makes each body 99999 chars, and trim
            // strips it back off.
            val b = "hi ${seen.size}".padEnd(99999).toByteArray()
            ex.sendResponseHeaders(200, b.size.toLong()); ex.responseBody.use { it.write(b) }
        }
        server.start()
        val builder = HttpRequestBuilder().apply {
            url("http://127.0.0.1:${server.address.port}/a"); header("X-N", "1")
        }
        val st = HttpStatement(builder, HttpClient(CIO))
        val first = st.execute()
        // The second response is read before the first, and each still holds its own body, so each
        // execute returns a separate response.
        assertEquals("hi 2", st.execute().bodyAsText().trim())
        assertEquals("hi 1", first.bodyAsText().trim())
        server.stop(0)
        // Both requests carried X-N once, and the builder still has only that header name, so
        // execute did not add to the shared builder.
        assertEquals(listOf("/a[1]", "/a[1]"), seen)
        assertEquals(setOf("X-N"), builder.headers.names())
    }
}
