/*
 * On each call, decides from stored preferences whether the rating prompt is due. If it is due,
 * shows the dialog and runs RatingPromptAction; otherwise reports NOT_DUE.
 */
package app.rating

import android.app.AlertDialog
import app.version.Rating
import java.util.Calendar

/**
 * Due when the openings reached rating.numAperture or rating.minutes passed since LAST_DATETIME:
 * then shows the message in the prompt's language and records it (RatingPromptAction kind 2).
 */
internal class ApertureResultHandler(
    private val components: RatingComponents,
    private val prompt: RatingPrompt,
    private val callback: (ApertureResult) -> Unit,
) {
    operator fun invoke(rating: Rating) {
        val prefs = components.storage.store.sharedPreferences()
        val elapsed = Calendar.getInstance().timeInMillis - prefs.getLong("LAST_DATETIME", 0L)
        // Either condition is enough. 60_000L makes the product a Long, so a large minutes value
        // cannot overflow Int. With 3 openings against a numAperture of 5, a minutes value of 30
        // still needs 1,800,000 ms elapsed.
        if (prefs.getInt("NUM_APERTURES", 0) >= rating.numAperture || elapsed >= rating.minutes * 60_000L) {
            AlertDialog.Builder(components.hostActivity).setMessage(rating.message.localize(prompt.language)).show()
            RatingPromptAction(components, rating, callback)()
        } else {
            callback(ApertureResult.NOT_DUE)
        }
    }
}
