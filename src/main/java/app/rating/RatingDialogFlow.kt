/*
 * Fetches the version configuration on the scope's dispatcher and passes a successful result to
 * RatingDialogResultHandler with the prompt, unless a dialog is already on screen. A checker
 * failure or an exception thrown inside the try is logged and reported as DialogResult.ERROR.
 */
package app.rating

import android.app.AlertDialog
import app.update.AppUpdateChecker
import app.version.CheckFailure
import app.version.CheckSuccess
import kotlinx.coroutines.withContext

internal class RatingDialogFlow(
    private val components: RatingComponents,
    private val callback: (DialogResult) -> Unit,
    private val prompt: RatingPrompt,
) {
    suspend fun run() {
        // A held dialog that is not showing does not block the run. Only a visible one makes the
        // run return ERROR without fetching, so two dialogs cannot stack.
        val currentDialog = components.dialogHolder.dialog as AlertDialog?
        if (currentDialog != null) {
            if (currentDialog.isShowing) {
                callback(DialogResult.ERROR)
                return
            }
        }
        try {
            val result = withContext(components.scope.dispatcher) {
                (components.platformLazy.value as AppUpdateChecker).syncVersionConfig()
            }
            when (result) {
                is CheckFailure -> {
                    components.logger.log(result.error.exception)
                    callback(DialogResult.ERROR)
                }

                is CheckSuccess -> {
                    RatingDialogResultHandler(
                        components = components,
                        prompt = prompt,
                        callback = callback,
                    )(result.value)
                }
            }
        } catch (exception: Exception) {
            components.logger.log(exception)
            callback(DialogResult.ERROR)
        }
    }
}
