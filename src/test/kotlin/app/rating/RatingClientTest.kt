/*
 * Drives RatingClient against a local ConfigServer inside a Robolectric activity. It checks the
 * rating prompt's opening counter and time interval, the update dialog's date window and version
 * check, and the fallback to cached config when offline. The client answers asynchronously, so the
 * helpers idle the main looper until a callback arrives or a new dialog appears.
 */
package app.rating

import android.app.Activity
import android.app.AlertDialog
import android.net.ConnectivityManager
import android.os.Build
import android.os.Looper.getMainLooper
import androidx.fragment.app.HostActivity
import app.version.AppInfo
import app.version.Platform.ANDROID
import app.version.PlatformInfo
import dto.RatingDto
import dto.TextDto
import dto.VersionDto
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog
import server.ConfigServer
import session.AppSession

@RunWith(RobolectricTestRunner::class)
class RatingClientTest {
    private val server = ConfigServer()
    private val events = mutableListOf<Map<String, String>>()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Events the client sends are collected in events; the session has no metric config or
     * registry task.
     */
    private val client = RatingClient(HostActivity(activity, AppSession(null, null)), { events += it }, server.baseUrl)
    private val pkg = activity.packageName
    private val prefs = activity.getSharedPreferences("app.rating", 0)
    private val es = RatingPrompt(RatingLevel.RATING_ES)
    private val en = RatingPrompt(RatingLevel.RATING_EN)
    /**
     * The installed package reports version 1.7 with code 7; changing versionCode later changes
     * what checkUpdate compares against.
     */
    private val info = shadowOf(activity.packageManager).getInternalMutablePackageInfo(pkg).apply { versionCode = 7; versionName = "1.7" }

    @After
    fun close() = server.close()

    private fun text(s: String) = TextDto("$s-es", "$s-en", "$s-ca")
    /**
     * Removing the active network makes the client read its cached config instead of the server.
     */
    private fun offline() = shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
    /**
     * Polls up to 2000 times, idling the main looper and sleeping 5 ms, so about 10 s at most. It
     * gives up silently and leaves the next assertion to fail.
     */
    private fun idleUntil(done: () -> Boolean) = repeat(2000) { if (!done()) { shadowOf(getMainLooper()).idle(); Thread.sleep(5) } }
    private fun <T> await(start: ((T) -> Unit) -> Unit): T {
        val got = mutableListOf<T>()
        start { got += it }
        idleUntil { got.isNotEmpty() }
        // single() also fails if the callback fired more than once.
        return got.single()
    }
    private fun dialog(start: ((DialogResult) -> Unit) -> Unit, results: MutableList<DialogResult>): AlertDialog {
        // The dialog shown before the call is kept, so an older dialog is not mistaken for the new
        // one.
        val last = getLatestAlertDialog()
        start { results += it }
        idleUntil { getLatestAlertDialog() != last }
        return getLatestAlertDialog()
    }

    @Test
    fun ratingPromptCountsOpeningsAndTime() {
        // With 60 and 2 from the server, the test shows the prompt on the second opening, or on
        // one opening once more than 60 minutes have passed since LAST_DATETIME.
        server.putRating(RatingDto(pkg, ANDROID, 60, 2, text("rate")))
        assertEquals(ApertureResult.NOT_DUE, await { client.onOpened(en, it) })
        // The server's opening threshold of 2 is stored under RATING_NUM_APERTURES.
        assertEquals(2, prefs.getInt("RATING_NUM_APERTURES", 0))
        assertEquals(ApertureResult.ACCEPTED, await { client.onOpened(en, it) })
        assertEquals("rate-en", shadowOf(getLatestAlertDialog()).message)
        assertEquals("rating_popup_showed", events.last()["event_id"])
        // Showing the prompt resets the opening count to 0.
        assertEquals(0, prefs.getInt("NUM_APERTURES", -1))
        // Moving LAST_DATETIME 61 minutes back passes the 60-minute interval, so a single counted
        // opening is enough.
        prefs.edit().putLong("LAST_DATETIME", System.currentTimeMillis() - 61 * 60_000).commit()
        assertEquals(ApertureResult.ACCEPTED, await { client.onOpened(en, it) })
        assertEquals(1, prefs.getInt("NUM_APERTURES", -1))
    }

    @Test
    fun ratingFailedSyncKeepsCacheAndOfflineReadsIt() {
        // With a threshold of 1, the first opening shows the prompt and caches the config.
        server.putRating(RatingDto(pkg, ANDROID, 60, 1, text("rate")))
        assertEquals(ApertureResult.ACCEPTED, await { client.onOpened(es, it) })
        // With the server closed but the network up, the sync fails and the call reports ERROR.
        server.close()
        assertEquals(ApertureResult.ERROR, await { client.onOpened(es, it) })
        offline()
        // Offline, the cached config is used, so the prompt shows again with the Spanish text.
        assertEquals(ApertureResult.ACCEPTED, await { client.onOpened(es, it) })
        assertEquals("rate-es", shadowOf(getLatestAlertDialog()).message)
        // Clearing the preferences drops the cache, so the offline call finds nothing due.
        prefs.edit().clear().commit()
        assertEquals(ApertureResult.NOT_DUE, await { client.onOpened(es, it) })
    }

    @Test
    fun updateDialogWindowCacheAndVersionCode() {
        // The server offers code 8, above the installed 7. Its dates lie far in the past, so the
        // first check is outside the window and shows nothing until endDate is raised to
        // Long.MAX_VALUE.
        val v = VersionDto(pkg, 8, "1.8", ANDROID, "OPTIONAL", 100, 200, 300, text("new"), text("msg"), text("get"), text("no"), "https://example.org/app")
        server.putVersion(v)
        assertEquals(DialogResult.NOT_SHOWN, await { client.checkUpdate(es, it) })
        server.putVersion(v.copy(endDate = Long.MAX_VALUE))
        val results = mutableListOf<DialogResult>()
        var d = dialog({ client.checkUpdate(es, it) }, results)
        assertEquals(listOf("new-es", "msg-es"), listOf(shadowOf(d).title, shadowOf(d).message))
        // A check made while the first dialog is still showing reports ERROR.
        assertEquals(DialogResult.ERROR, await { client.checkUpdate(es, it) })
        // The positive button opens the offered url and sends a single ACCEPTED event.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { results.isNotEmpty() }
        assertEquals("https://example.org/app", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals("ACCEPTED", events.single()["event_id"])
        // Offline, the cached version config still shows the dialog, now with the English texts.
        offline()
        d = dialog({ client.checkUpdate(en, it) }, results)
        assertEquals("get-en", d.getButton(AlertDialog.BUTTON_POSITIVE).text)
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idleUntil { results.size > 1 }
        assertEquals(listOf(DialogResult.ACCEPTED, DialogResult.DECLINED), results)
        // The installed code 9 is above the offered 8, so no dialog is shown.
        info.versionCode = 9
        assertEquals(DialogResult.NOT_SHOWN, await { client.checkUpdate(en, it) })
    }

    @Test
    fun appAndDeviceInfo() {
        // appInfo gives the package name, versionName and versionCode as strings, and the
        // callback's two values are paired so await returns one value.
        assertEquals(AppInfoResult.ACCEPTED to AppInfo(pkg, "1.7", "7"), await { cb -> client.appInfo { r, i -> cb(r to i) } })
        assertEquals(DeviceInfoResult.ACCEPTED to PlatformInfo(Build.MODEL), await { cb -> client.deviceInfo { r, i -> cb(r to i) } })
        // Once the package is removed, appInfo reports ERROR with no info.
        shadowOf(activity.packageManager).removePackage(pkg)
        assertEquals(AppInfoResult.ERROR to null, await { cb -> client.appInfo { r, i -> cb(r to i) } })
    }
}
