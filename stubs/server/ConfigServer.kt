// Stand-in for the remote config API, a server that can't be had: a local HTTP server answering
// GET api/rating/{package}/{platform} and api/version/{package}/{platform}/{versionCode} with the
// configs stored here for each package and platform, 404 for any other.
package server

import com.sun.net.httpserver.HttpServer
import dto.RatingDto
import dto.RatingResponse
import dto.VersionDto
import dto.VersionResponse
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/** Listens on loopback at [port] (0: a free one; default the setting configServer.port). */
class ConfigServer(port: Int = Integer.getInteger("configServer.port", 0)) : Closeable {
    private val ratings = ConcurrentHashMap<String, String>()
    private val versions = ConcurrentHashMap<String, String>()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The base URL to hand to ApiClient, ending in a slash. */
    val baseUrl: String get() = "http://${http.address.hostString}:${http.address.port}/"

    init {
        http.createContext("/api/") { exchange ->
            val parts = exchange.requestURI.path.removePrefix("/api/").split("/")
            val body = when {
                exchange.requestMethod != "GET" -> null
                parts.size == 3 && parts[0] == "rating" -> ratings["${parts[1]}/${parts[2]}"]
                parts.size == 4 && parts[0] == "version" && parts[3].toLongOrNull() != null ->
                    versions["${parts[1]}/${parts[2]}"]
                else -> null
            }
            val bytes = (body ?: "not found").toByteArray()
            exchange.responseHeaders.add("Content-Type", if (body != null) "application/json" else "text/plain")
            exchange.sendResponseHeaders(if (body != null) 200 else 404, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        http.start()
    }

    /** Stores the rating config served for its package and platform. */
    fun putRating(rating: RatingDto) {
        ratings["${rating.packageName}/${rating.platform}"] = Json.encodeToString(RatingResponse(rating))
    }

    /** Stores the version config served for its package and platform, whatever versionCode is asked. */
    fun putVersion(version: VersionDto) {
        versions["${version.packageName}/${version.platform}"] = Json.encodeToString(VersionResponse(version))
    }

    override fun close() = http.stop(0)
}
