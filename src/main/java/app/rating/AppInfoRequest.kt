/*
 * Fetches app info from the update checker on the scope's dispatcher and passes it on as ACCEPTED
 * with the info. A checker failure or a thrown exception is logged and reported as ERROR with
 * null.
 */
package app.rating

import app.update.AppUpdateChecker
import app.version.AppInfo
import app.version.CheckFailure
import app.version.CheckSuccess
import kotlinx.coroutines.withContext

internal class AppInfoRequest(
    private val components: RatingComponents,
    private val callback: (AppInfoResult, AppInfo?) -> Unit,
) {
    suspend fun run() {
        try {
            // platformLazy's value is cast to AppUpdateChecker, and a failed cast is caught below
            // as ERROR.
            val result = withContext(components.scope.dispatcher) {
                (components.platformLazy.value as AppUpdateChecker).getAppInfo()
            }
            when (result) {
                is CheckFailure -> {
                    components.logger.log(result.error.exception)
                    callback(AppInfoResult.ERROR, null)
                }

                is CheckSuccess -> {
                    callback(AppInfoResult.ACCEPTED, result.value)
                }
            }
        } catch (exception: Exception) {
            components.logger.log(exception)
            callback(AppInfoResult.ERROR, null)
        }
    }
}
