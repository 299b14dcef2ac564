/*
 * Bundles the services that the rating classes share and builds the heavier ones lazily. Storage,
 * AnalyticsClient and the two dependencyInitializer results are created on first use and then
 * reused by every flow that holds this instance.
 */
package app.rating

import androidx.fragment.app.BrowserLauncher
import app.analytics.AnalyticsClient
import app.location.TypeRegistryKey
import app.logging.Logger
import app.receiver.DialogHolder
import app.storage.Storage
import app.tracking.EventTracker

internal class RatingComponents(
    val baseUrl: String,
    val scope: TypeRegistryKey,
    storageOwner: androidx.fragment.app.HostActivity,
    val dialogHolder: DialogHolder,
    val navigator: BrowserLauncher,
    val logger: Logger,
    val hostActivity: androidx.fragment.app.HostActivity,
    analyticsOwner: EventTracker,
    val browser: BrowserLauncher,
) {
    private val storageLazy = lazy { Storage(storageOwner) }
    val storage: Storage
        get() = storageLazy.value

    val analyticsLazy = lazy { AnalyticsClient(analyticsOwner) }

    /**
     * Both lazies pass this instance to dependencyInitializer and differ only in the second
     * argument. The request classes cast platformLazy's value to AppUpdateChecker.
     */
    val dependencyLazy = lazy(dependencyInitializer(this, 0))

    val platformLazy = lazy(dependencyInitializer(this, 1))
}
