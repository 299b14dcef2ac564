/*
 * Keeps a local copy of the rating-prompt and update-prompt settings in sync with a remote API and
 * serves them when the device is offline. Each sync method first checks connectivity. Offline, it
 * rebuilds the value from preference keys with built-in defaults. Online, it fetches from remote,
 * returns Failure on any exception, and otherwise writes every field back under the same keys the
 * offline path reads. The version sync also stores the installed version code, so a later offline
 * read can tell whether the cached comparison mode still applies.
 */
package app.update

import app.platform.PlatformUtil
import app.preferences.Preferences
import app.rating.Language
import app.remote.ApiClient
import app.remote.ApiHost
import app.version.AppInfo
import app.version.CommonError
import app.version.ComparisonMode
import app.version.Failure
import app.version.Platform
import app.version.PlatformInfo
import app.version.Rating
import app.version.Result
import app.version.Success
import app.version.Text
import app.version.Version
import android.os.Build
import java.util.Calendar

/**
 * context and platformUtil are both PlatformUtil; the sync methods reach the application and
 * connectivity through context, while getAppInfo uses platformUtil.
 */
class AppUpdateChecker(
    val remote: ApiClient,
    val preferences: Preferences,
    val context: PlatformUtil,
    val platformUtil: PlatformUtil,
    val host: ApiHost
) {

    /**
     * Returns the cached configuration offline, Failure when the fetch throws, and otherwise the
     * fetched rating after caching it.
     */
    suspend fun syncRatingConfig(): Result<Rating, CommonError> {
        val packageName = context.application.packageName
        val platform = Platform.ANDROID
        // 43200 * 2 / 30 evaluates to 2880 for minutes and numAperture defaults to 5; these and
        // the three default messages apply until a successful sync writes the keys.
        var toLoad =
            Rating(
                minutes = preferences.storage.prefs().getInt("RATING_DATE_INTERVAL", 43200 * 2 / 30),
                numAperture = preferences.storage.prefs().getInt("RATING_NUM_APERTURES", 5),
                message =
                    Text(
                        es =
                            preferences.storage.prefs().getString(
                                "RATING_MESSAGE_ES",
                                "Si te ha gustado esta app, valórame por favor. Gracias."
                            )!!,
                        en =
                            preferences.storage.prefs().getString(
                                "RATING_MESSAGE_EN",
                                "If you liked this app, please rate me. Thank you."
                            )!!,
                        ca =
                            preferences.storage.prefs().getString(
                                "RATING_MESSAGE_CA",
                                "Si t'ha agradat aquesta app, valora'm si us plau. Gràcies."
                            )!!
                    ),
                packageName = packageName,
                platform = platform
            )
        // The fetch outcome is held here, so the failure check below runs before anything is
        // written.
        var toSave: Rating? = null
        var throwable: Exception? = null

        if (context.isOnline()) {
            try {
                toSave = remote.getRating(host, context.application.packageName, platform)
            } catch (e: Exception) {
                throwable = e
            }
        } else {
            // Offline: the cached configuration is returned as it is.
            return Success(toLoad)
        }

        // A fetched rating replaces the cached one; otherwise toLoad keeps the values read above.
        toSave?.let {
            toLoad = it
        }

        // A failed fetch returns before the cache is touched, so the stored values stay as they
        // were.
        throwable?.let {
            return Failure(CommonError(it))
        }

        // putInt takes the value first and the key second, while putString takes the key first;
        // the keys must match the ones read above for the offline path to see these values.
        preferences.storage.putInt(toLoad.numAperture, "RATING_NUM_APERTURES")
        preferences.storage.putInt(toLoad.minutes, "RATING_DATE_INTERVAL")
        // Each language is stored as its own string, e.g. message.localize(Language.ES) under
        // RATING_MESSAGE_ES.
        preferences.storage.putString("RATING_MESSAGE_ES", toLoad.message.localize(Language.ES))
        preferences.storage.putString("RATING_MESSAGE_EN", toLoad.message.localize(Language.EN))
        preferences.storage.putString("RATING_MESSAGE_CA", toLoad.message.localize(Language.CA))

        return Success(toLoad)
    }

    /**
     * Online, fetches the version configuration for the installed versionCode and caches it;
     * offline, rebuilds a Version from the cache, with local defaults for missing keys.
     */
    suspend fun syncVersionConfig(): Result<Version, CommonError> {
        if (context.isOnline()) {

            var toSave: Version? = null
            var throwable: Exception? = null

            try {
                // The installed versionCode from the package manager is sent with the request.
                toSave =
                    remote.getVersion(
                        host,
                        context.application.packageName,
                        Platform.ANDROID,
                        context.application.packageManager.getPackageInfo(context.application.packageName, 0).versionCode.toLong()
                    )
            } catch (e: Exception) {
                throwable = e
            }

            val version = toSave

            // On failure nothing is cached, and the previous values remain for the offline branch.
            throwable?.let {
                return Failure(CommonError(it))
            }

            // Title, message, ok and cancel texts are stored per language under keys such as
            // VERSION_TITLE_ES or VERSION_OK_CA, the same names the offline branch reads.
            preferences.storage.putString("VERSION_TITLE_ES", version!!.title.localize(Language.ES))
            preferences.storage.putString("VERSION_TITLE_EN", version.title.localize(Language.EN))
            preferences.storage.putString("VERSION_TITLE_CA", version.title.localize(Language.CA))

            preferences.storage.putString("VERSION_MESSAGE_ES", version.message.localize(Language.ES))
            preferences.storage.putString("VERSION_MESSAGE_EN", version.message.localize(Language.EN))
            preferences.storage.putString("VERSION_MESSAGE_CA", version.message.localize(Language.CA))

            preferences.storage.putString("VERSION_OK_ES", version.ok.localize(Language.ES))
            preferences.storage.putString("VERSION_OK_EN", version.ok.localize(Language.EN))
            preferences.storage.putString("VERSION_OK_CA", version.ok.localize(Language.CA))

            preferences.storage.putString("VERSION_CANCEL_ES",version.cancel.localize(Language.ES))
            preferences.storage.putString("VERSION_CANCEL_EN",version.cancel.localize(Language.EN))
            preferences.storage.putString("VERSION_CANCEL_CA",version.cancel.localize(Language.CA))

            preferences.storage.putString("VERSION_URL",version.url)
            // The enum's name is stored so that ComparisonMode.valueOf can restore it offline.
            preferences.storage.putString("VERSION_COMPARISON_MODE",version.comparisonMode.name)
            // serverDate is not cached; offline reads use the device clock instead.
            preferences.storage.putLong("VERSION_START_DATE",version.startDate)
            preferences.storage.putLong("VERSION_END_DATE",version.endDate)
            // Records the versionCode this sync was made for; the offline branch resets the
            // comparison mode when it differs from the running app's code.
            preferences.storage.putLong("VERSION_CONTROL_VERSION_CODE",context.application.packageManager.getPackageInfo(context.application.packageName, 0).versionCode.toLong())


            return Success(version)
        } else {
            // valueOf throws for any name that is not a ComparisonMode constant. The online
            // branch only stores enum names, and "NONE" is used until the first sync.
            var comparisonMode =
                ComparisonMode.valueOf(preferences.storage.prefs().getString("VERSION_COMPARISON_MODE", "NONE")!!)

            // 0 means no version sync has been stored yet.
            val versionCodeControl = preferences.storage.prefs().getLong("VERSION_CONTROL_VERSION_CODE", 0)
            val versionCode = context.application.packageManager.getPackageInfo(context.application.packageName, 0).versionCode.toLong()

            // The stored comparison mode only applies to the version code it was saved for.
            if (versionCodeControl == 0L || versionCodeControl != versionCode) {
                // For example, a mode cached while versionCode was 41 drops to NONE once the
                // installed app reports 42.
                comparisonMode = ComparisonMode.NONE
            }

            // Before any sync, startDate 0 and endDate Long.MAX_VALUE leave the date window fully
            // open, and serverDate is the current time in milliseconds.
            val version =
                Version(
                    versionCode = versionCode,
                    title =
                        Text(
                            preferences.storage.prefs().getString("VERSION_TITLE_ES", "¡Actualízate!")!!,
                            preferences.storage.prefs().getString("VERSION_TITLE_EN", "Update it!")!!,
                            preferences.storage.prefs().getString("VERSION_TITLE_CA", "Actualitza’t!")!!
                        ),
                    message =
                        Text(
                            preferences.storage.prefs().getString("VERSION_MESSAGE_ES", "Nueva versión disponible.")!!,
                            preferences.storage.prefs().getString("VERSION_MESSAGE_EN", "New version available.")!!,
                            preferences.storage.prefs().getString("VERSION_MESSAGE_CA", "Nova versió disponible.")!!
                        ),
                    ok =
                        Text(
                            preferences.storage.prefs().getString("VERSION_OK_ES", "Descargar")!!,
                            preferences.storage.prefs().getString("VERSION_OK_EN", "Download")!!,
                            preferences.storage.prefs().getString("VERSION_OK_CA", "Descarregar")!!
                        ),
                    cancel =
                        Text(
                            preferences.storage.prefs().getString("VERSION_CANCEL_ES", "Cancelar")!!,
                            preferences.storage.prefs().getString("VERSION_CANCEL_EN", "Cancel")!!,
                            preferences.storage.prefs().getString("VERSION_CANCEL_CA", "Cancel·lar")!!
                        ),
                    url = preferences.storage.prefs().getString("VERSION_URL", "www.google.es")!!,
                    startDate = preferences.storage.prefs().getLong("VERSION_START_DATE", 0),
                    endDate = preferences.storage.prefs().getLong("VERSION_END_DATE", Long.MAX_VALUE),
                    serverDate = Calendar.getInstance().timeInMillis,
                    comparisonMode = comparisonMode,
                    packageName = context.application.packageName,
                    platform = Platform.ANDROID,
                    versionName = context.application.packageManager.getPackageInfo(context.application.packageName, 0).versionName ?: "unknown",
                )
            // The offline branch returns Success; exceptions from the reads above propagate
            // instead of becoming a Failure.
            return Success(version)
        }
    }

    /** The installed app's name, versionName and versionCode; Failure when the package can't be read. */
    fun getAppInfo(): Result<AppInfo, CommonError> = try {
        val app = platformUtil.application
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        // versionCode is passed to AppInfo as a string, and a missing versionName becomes
        // "unknown".
        Success(AppInfo(app.applicationInfo.loadLabel(app.packageManager).toString(), info.versionName ?: "unknown", info.versionCode.toString()))
    } catch (e: Exception) {
        // Any exception from the package lookup or the label load becomes a Failure instead of
        // propagating.
        Failure(CommonError(e))
    }

    /** The device model; PlatformInfo reads the OS release itself. */
    fun getPlatformInfo(): Result<PlatformInfo, CommonError> = Success(PlatformInfo(Build.MODEL))
}
