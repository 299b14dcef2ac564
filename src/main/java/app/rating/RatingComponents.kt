package app.rating

import androidx.fragment.app.M_2
import app.analytics.AnalyticsClient
import app.location.TypeRegistryKey
import app.logging.Logger
import app.receiver.DialogHolder
import app.storage.Storage
import app.tracking.EventTracker

internal class RatingComponents(
    val appKey: String,
    val scope: TypeRegistryKey,
    storageOwner: androidx.fragment.app.p_2,
    val dialogHolder: DialogHolder,
    val navigator: M_2,
    val logger: Logger,
    val hostFragment: androidx.fragment.app.p_2,
    analyticsOwner: EventTracker,
    val browser: M_2,
) {
    /**
     * Storage is built on first use, so storageOwner is not touched until something reads storage.
     */
    private val storageLazy = lazy { Storage(storageOwner) }
    val storage: Storage
        get() = storageLazy.value

    val analyticsLazy = lazy { AnalyticsClient(analyticsOwner) }

    val dependencyLazy = lazy(dependencyInitializer(this, 0))

    /**
     * The request classes cast this value to AppUpdateChecker; a ClassCastException there lands in
     * their catch blocks and reports ERROR.
     */
    val platformLazy = lazy(dependencyInitializer(this, 1))
}
