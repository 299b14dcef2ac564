/*
 * Counts app openings, then asks the update checker for the rating configuration on the scope's
 * dispatcher and passes a successful answer to ApertureResultHandler with the prompt. The
 * first-open time and the counter are kept in the shared store under LAST_DATETIME and
 * NUM_APERTURES, which RatingPromptAction rewrites once the prompt is shown. A checker failure or
 * a thrown exception is logged and reported as ERROR.
 */
package app.rating

import app.update.AppUpdateChecker
import app.version.CheckFailure
import app.version.CheckSuccess
import kotlinx.coroutines.withContext
import java.util.Calendar

internal class ApertureTracker(
    private val components: RatingComponents,
    private val callback: (ApertureResult) -> Unit,
    private val prompt: RatingPrompt,
) {
    suspend fun run() {
        try {
            // A stored 0 means no timestamp yet, so a time is written only when none is stored.
            if (components.storage.store.sharedPreferences().getLong("LAST_DATETIME", 0L) == 0L) {
                // Remember when the app was first opened
                components.storage.store.putLong("LAST_DATETIME", Calendar.getInstance().timeInMillis)
            }

            // The value comes before the key in this call, so a stored count of 3 becomes 4.
            components.storage.store.putInt(
                components.storage.store.sharedPreferences()
                    .getInt("NUM_APERTURES", 0) + 1,
                "NUM_APERTURES"
            )
            val result = withContext(components.scope.dispatcher) {
                (components.platformLazy.value as AppUpdateChecker).syncRatingConfig()
            }
            when (result) {
                is CheckFailure -> {
                    components.logger.log(result.error.exception)
                    callback(ApertureResult.ERROR)
                }

                is CheckSuccess -> {
                    ApertureResultHandler(
                        components = components,
                        prompt = prompt,
                        callback = callback,
                    )(result.value)
                }
            }
        } catch (exception: Exception) {
            components.logger.log(exception)
            callback(ApertureResult.ERROR)
        }
    }
}
