/*
 * Runs ApiClient against a ConfigServer holding one rating and one version record for package p on
 * ANDROID, and checks that the DTO fields come back in the parsed results. The AppSession callback
 * counts its calls in n, and the PerformanceMetric log shows the URL a rating request is built
 * from.
 */
package app.remote

import androidx.fragment.app.HostActivity
import app.version.ComparisonMode
import app.version.Platform
import dto.RatingDto
import dto.TextDto
import dto.VersionDto
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import server.ConfigServer
import session.AppSession

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    @Test
    fun fetchesConfigs() = runBlocking {
        val server = ConfigServer()
        val t = TextDto("a", "b", "c")
        server.putRating(RatingDto("p", Platform.ANDROID, 90, 4, t))
        server.putVersion(VersionDto("p", 7, "1.7", Platform.ANDROID, "NONE", 1, 9, 5, t, t, t, t, "u"))
        var n = 0
        val host = HostActivity(RuntimeEnvironment.getApplication(), AppSession(null) { n++ })
        val api = ApiClient(server.baseUrl)
        val rating = api.getRating(host, "p", Platform.ANDROID)
        assertEquals(listOf(90, 4, "c"), listOf(rating.minutes, rating.numAperture, rating.message.ca))
        val v = api.getVersion(host, "p", Platform.ANDROID, 7)
        assertEquals(ComparisonMode.NONE, v.comparisonMode)
        // versionCode 7 and serverDate 5 are the VersionDto's second and eighth arguments, and
        // ok.en is the middle text of t.
        assertEquals(listOf(7L, 5L, "b"), listOf(v.versionCode, v.serverDate, v.ok.en))
        assertEquals(2, n)
        // The expected URL appends api/rating/{package}/{platform} straight to baseUrl, so baseUrl
        // is expected to end with a slash.
        assertEquals("createMetric url: ${server.baseUrl}api/rating/p/ANDROID, httpMethod: get",
            ShadowLog.getLogsForTag("PerformanceMetric")[0].msg)
        // The server has no record for package x; only that the call throws is checked, not which
        // exception.
        assertThrows(Exception::class.java) { runBlocking { api.getRating(host, "x", Platform.ANDROID) } }
        server.close()
    }
}
