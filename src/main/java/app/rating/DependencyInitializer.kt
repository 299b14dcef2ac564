/*
 * Returns a deferred builder, so nothing is constructed until the lambda runs. Any kind other than
 * 0 builds the checker, and this needs dependencyLazy to yield an ApiClient already, or the cast
 * throws.
 */
package app.rating

import app.platform.PlatformUtil
import app.remote.ApiClient
import app.update.AppUpdateChecker

/**
 * What RatingComponents builds on first use: kind 0 the API client for the base URL,
 * kind 1 the AppUpdateChecker over it, the components' storage and the host.
 */
internal fun dependencyInitializer(components: RatingComponents, kind: Int): () -> Any = {
    if (kind == 0) {
        ApiClient(components.baseUrl)
    } else {
        val platform = PlatformUtil(components.hostActivity)
        AppUpdateChecker(components.dependencyLazy.value as ApiClient, components.storage, platform, platform, components.hostActivity)
    }
}
