/*
 * Fetches rating and version data for a package and platform over HTTP. Each public call builds an
 * endpoint path, gets a client from the host activity paired with a metric for the joined URL,
 * sends one GET, reads the body and maps it to a domain object. The client is closed when its use
 * block ends. Metric setup reads the host session and yields null on any error.
 */
package app.remote

import android.util.Log
import androidx.fragment.app.HostActivity
import dto.DtoMapper
import dto.RatingResponse
import dto.VersionResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import java.lang.reflect.Method
import metrics.MetricSupport
import network.httpClient
import session.AppSession
import app.version.Platform
import app.version.Rating
import app.version.Version

/**
 * Client for the rating and version endpoints.
 */
class ApiClient(@JvmField val baseUrl: String) {

    suspend fun getRating(host: HostActivity, packageName: String, platform: Platform): Rating {
        // The platform goes into the path through its string form.
        val endpoint: String = "api/rating/$packageName/$platform"
        val client: HttpClient = host.createClient(endpoint)

        client.use { httpClient ->
            val dto = httpClient.get(endpoint).body<RatingResponse>()
            val rating = dto.rating

            return Rating(
                packageName = rating.packageName,
                platform = rating.platform,
                minutes = rating.minutes,
                numAperture = rating.numAperture,
                message = DtoMapper.toText(rating.message),
            )
        }
    }

    suspend fun getVersion(host: HostActivity, packageName: String, platform: Platform, majorApi: Long): Version {
        val endpoint = "api/version/$packageName/$platform/$majorApi"
        val client = host.createClient(endpoint)

        client.use { httpClient ->
            val dto = httpClient.get(endpoint).body<VersionResponse>()
            // The version DTO is mapped in one step by DtoMapper, while the rating is built field
            // by field above.
            return DtoMapper.toVersion(dto.version)
        }
    }

    //region Private
    private fun HostActivity.createClient(endpoint: String): HttpClient {
        // Both lines make the join have exactly one slash: base "api" and endpoint "/x" give
        // "api/x"; an endpoint of just "/" is kept as is.
        val root = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
        val path = if (endpoint.startsWith("/") && endpoint.length > 1) endpoint.substring(1) else endpoint
        // Only the metric gets the joined URL; the client gets baseUrl unchanged.
        return httpClient(baseUrl, createMetric("$root$path"))
    }

    companion object {
        @JvmStatic
        fun HostActivity.createMetric(url: String): MetricSupport? {
            val session = this.session as AppSession
            try {
                // The anonymous object's enclosing method is createMetric itself, used only for
                // the log line.
                val caller: Method? = object {}.javaClass.enclosingMethod
                Log.d("PerformanceMetric", "${caller?.getName()} url: $url, httpMethod: get")
                return MetricSupport(session.config, url) { httpClient ->
                    session.registryTask?.registryTask(httpClient)
                }
            } catch (e: Throwable) {
                Log.d("PerformanceMetric", "createMetric error: $e")
                // Returning null lets the client be built without a metric.
                return null
            }
        }
    }
    //endregion
}
