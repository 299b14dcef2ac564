/*
 * Turns a fetched Version into either an immediate NOT_SHOWN or a dialog whose buttons decide the
 * result. The shown dialog is stored in the shared DialogHolder.
 */
package app.rating

import android.app.AlertDialog
import app.version.ComparisonMode
import app.version.Version

/**
 * Shows the update dialog when the version's mode calls for it and serverDate lies in
 * [startDate, endDate]; the OPTIONAL mode adds a cancel button giving DECLINED.
 */
internal class RatingDialogResultHandler(
    private val components: RatingComponents,
    private val prompt: RatingPrompt,
    private val callback: (DialogResult) -> Unit,
) {
    operator fun invoke(version: Version) {
        // The date range is inclusive. With startDate 100 and endDate 200, a serverDate of 200
        // shows the dialog and 201 gives NOT_SHOWN.
        if (version.comparisonMode == ComparisonMode.NONE || version.serverDate !in version.startDate..version.endDate) {
            callback(DialogResult.NOT_SHOWN)
            return
        }
        val optional = version.comparisonMode == ComparisonMode.OPTIONAL
        // setCancelable(false) blocks the back key and outside taps, so a MANDATORY dialog can end
        // only through its positive button. That button hands RatingPromptAction 1, while OPTIONAL
        // hands it 0.
        val builder = AlertDialog.Builder(components.hostActivity)
            .setTitle(version.title.localize(prompt.language))
            .setMessage(version.message.localize(prompt.language))
            .setCancelable(false)
            .setPositiveButton(version.ok.localize(prompt.language)) { _, _ ->
                RatingPromptAction(callback, components, version, if (optional) 0 else 1)()
            }
        if (optional) {
            builder.setNegativeButton(version.cancel.localize(prompt.language)) { _, _ -> callback(DialogResult.DECLINED) }
        }
        components.dialogHolder.dialog = builder.show()
    }
}
