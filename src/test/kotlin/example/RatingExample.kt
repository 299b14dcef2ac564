/*
 * Walks RatingClient through a rating prompt on open, an update check whose dialog's positive
 * button is clicked, and app and device info requests, each callback printing its result and
 * counting it in answers. The client's work is awaited by idling the main looper with idleWhile
 * between steps.
 */
package example

import android.app.Activity
import android.os.Looper.getMainLooper
import androidx.fragment.app.HostActivity
import app.rating.RatingClient
import app.rating.RatingLevel
import app.rating.RatingPrompt
import app.version.Platform.ANDROID
import dto.RatingDto
import dto.TextDto
import dto.VersionDto
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog
import server.ConfigServer
import session.AppSession

/** A host app (its activity under Robolectric) using RatingClient against the stand-in config server. */
@RunWith(RobolectricTestRunner::class)
class RatingExample {
    private var answers = 0
    /**
     * repeat never stops early: it runs at most 4000 rounds of about 5 ms, and once the condition
     * is false the remaining rounds do nothing, so a condition that never clears just returns
     * after roughly 20 seconds without failing.
     */
    private fun idleWhile(waiting: () -> Boolean) = repeat(4000) { if (waiting()) { shadowOf(getMainLooper()).idle(); Thread.sleep(5) } }

    @Test
    fun run() = ConfigServer().use { server ->
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Each language field gets a different prefix, so printed texts show which field they came
        // from.
        val text = { s: String -> TextDto("es: $s", s, "ca: $s") }
        server.putRating(RatingDto(activity.packageName, ANDROID, 60, 1, text("Enjoying the app? Please rate it.")))
        server.putVersion(VersionDto(activity.packageName, 2, "2.0", ANDROID, "OPTIONAL", 0, Long.MAX_VALUE,
            System.currentTimeMillis(), text("Update it!"), text("Version 2.0 is out."), text("Download"),
            text("Cancel"), "https://example.org/app"))

        val client = RatingClient(HostActivity(activity, AppSession(null, null)), { println("analytics: $it") }, server.baseUrl)
        val english = RatingPrompt(RatingLevel.RATING_EN)
        client.onOpened(english) { println("rating: $it, prompt: ${shadowOf(getLatestAlertDialog()).message}"); answers++ }
        idleWhile { answers < 1 }
        client.checkUpdate(english) { println("update dialog: $it"); answers++ }
        // The rating prompt is still the latest dialog when checkUpdate starts, so waiting for the
        // latest dialog to change waits for the update dialog to appear.
        val prompt = getLatestAlertDialog()
        idleWhile { getLatestAlertDialog() === prompt }
        val dialog = getLatestAlertDialog()
        println("update dialog: ${shadowOf(dialog).title} / ${shadowOf(dialog).message} / ${dialog.getButton(-1).text}")
        // Button -1 is DialogInterface.BUTTON_POSITIVE; after the click the test waits for the
        // second answer.
        dialog.getButton(-1).performClick()
        idleWhile { answers < 2 }
        // Both info requests are made before waiting, so they may finish in either order; only the
        // total of four answers is awaited.
        client.appInfo { result, info -> println("app info: $result, $info"); answers++ }
        client.deviceInfo { result, info -> println("device info: $result, $info"); answers++ }
        idleWhile { answers < 4 }
    }
}
