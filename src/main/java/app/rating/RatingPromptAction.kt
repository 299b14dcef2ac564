/*
 * Packs one of two deferred actions into a function with no arguments. One accepts a version: it
 * reports ACCEPTED, opens the version's URL and reports the acceptance to analytics. The other
 * marks the rating prompt as shown. The two untyped fields hold either a callback and a Version or
 * a Rating and a callback, depending on the constructor, and kind decides how they are cast.
 */
package app.rating

import app.analytics.AnalyticsEvent
import app.version.Rating
import app.version.Version
import java.util.Calendar

// Kinds 0 and 1 open the download page of a version; kind 2 records that the rating prompt was shown.
internal class RatingPromptAction : () -> Unit {
    private val kind: Int
    private val callbackOrRating: Any
    private val host: RatingComponents
    private val versionOrCallback: Any

    constructor(
        callback: (DialogResult) -> Unit,
        host: RatingComponents,
        version: Version,
        kind: Int,
    ) {
        this.kind = kind
        this.callbackOrRating = callback
        this.host = host
        this.versionOrCallback = version
    }

    /**
     * Always sets kind 2, which puts the Rating in callbackOrRating and the callback in
     * versionOrCallback, as the else branch expects.
     */
    constructor(
        host: RatingComponents,
        rating: Rating,
        callback: (ApertureResult) -> Unit,
    ) {
        this.kind = 2
        this.host = host
        this.callbackOrRating = rating
        this.versionOrCallback = callback
    }

    override fun invoke() {
        when (kind) {
            0, 1 -> {
                (callbackOrRating as (DialogResult) -> Unit).invoke(DialogResult.ACCEPTED)
                val downloadUrl = (versionOrCallback as Version).url
                host.browser.openUrl(downloadUrl)
                host.analyticsLazy.value.report(AnalyticsEvent.ACCEPTED)
            }

            else -> {
                host.storage.store.putLong("LAST_DATETIME", Calendar.getInstance().timeInMillis)
                // Resets the open counter only once it reaches the rating's threshold. With
                // numAperture 5, a count of 5 or 7 becomes 0 and a count of 4 is kept. The
                // timestamp above is reset either way.
                if (host.storage.store.sharedPreferences().getInt("NUM_APERTURES", 0) >= (callbackOrRating as Rating).numAperture) {
                    host.storage.store.putInt(0, "NUM_APERTURES")
                }
                host.analyticsLazy.value.track(
                    mapOf(
                        "item_id" to "osam_commons",
                        "event_id" to "rating_popup_showed"
                    )
                )
                (versionOrCallback as (ApertureResult) -> Unit)
                    .invoke(ApertureResult.ACCEPTED)
            }
        }
    }
}
