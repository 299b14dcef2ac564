/*
 * Fetches platform info from the update checker on the scope's dispatcher and reports ACCEPTED
 * with that info. A checker failure or a thrown exception is logged and reported as ERROR with
 * null.
 */
package app.rating

import app.version.CheckFailure
import app.version.CheckSuccess
import app.version.PlatformInfo
import app.update.AppUpdateChecker
import kotlinx.coroutines.withContext

internal class DeviceInfoRequest(
    private val components: RatingComponents,
    private val callback: (DeviceInfoResult, PlatformInfo?) -> Unit,
) {
    suspend fun run() {
        try {
            val result = withContext(components.scope.dispatcher) {
                (components.platformLazy.value as AppUpdateChecker).getPlatformInfo()
            }
            // Only the failure's wrapped exception is logged, and the caller never sees it.
            when (result) {
                is CheckFailure -> {
                    components.logger.log(result.error.exception)
                    callback(DeviceInfoResult.ERROR, null)
                }

                is CheckSuccess -> {
                    callback(DeviceInfoResult.ACCEPTED, result.value)
                }
            }
        } catch (exception: Exception) {
            components.logger.log(exception)
            callback(DeviceInfoResult.ERROR, null)
        }
    }
}
