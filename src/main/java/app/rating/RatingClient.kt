/*
 * Builds one RatingComponents for the host and starts each request as a coroutine in its scope.
 * The scope's context is the host's main executor wrapped as a dispatcher, so flow code and
 * callbacks run on the main thread. Every call returns the launched Job, which the caller can
 * cancel.
 */
package app.rating

import androidx.fragment.app.BrowserLauncher
import androidx.fragment.app.HostActivity
import app.location.TypeRegistryKey
import app.logging.Logger
import app.receiver.DialogHolder
import app.tracking.EventTracker
import app.version.AppInfo
import app.version.PlatformInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * The library's start for a host app: built from its activity, its analytics and the API's base
 * URL. Each call runs one flow on the host's main thread (syncs on the IO dispatcher) and hands
 * the result to the callback.
 */
class RatingClient(host: HostActivity, tracker: EventTracker, baseUrl: String) {
    /**
     * The host fills three of the argument places, and two separate BrowserLauncher instances are
     * built. This components object is shared by every flow the client starts.
     */
    private val components = RatingComponents(
        baseUrl, TypeRegistryKey(Dispatchers.IO, host.mainExecutor.asCoroutineDispatcher()), host,
        DialogHolder(), BrowserLauncher(host), Logger(), host, tracker, BrowserLauncher(host),
    )

    /** Counts this opening and shows the rating prompt when due. */
    fun onOpened(prompt: RatingPrompt, callback: (ApertureResult) -> Unit) =
        components.scope.launch { ApertureTracker(components, callback, prompt).run() }

    /** Shows the update dialog when the version config calls for it. */
    fun checkUpdate(prompt: RatingPrompt, callback: (DialogResult) -> Unit) =
        components.scope.launch { RatingDialogFlow(components, callback, prompt).run() }

    /**
     * Fetches the app info in the client's scope. The callback receives the outcome together with
     * an AppInfo that may be null.
     */
    fun appInfo(callback: (AppInfoResult, AppInfo?) -> Unit) =
        components.scope.launch { AppInfoRequest(components, callback).run() }

    fun deviceInfo(callback: (DeviceInfoResult, PlatformInfo?) -> Unit) =
        components.scope.launch { DeviceInfoRequest(components, callback).run() }
}
